/*
 * Persists battle setups in the RMS store "chess", one record per setup, plus a first-run marker
 * store and a one-byte on/off setting. On first construction the setups are copied from the
 * data.dat resource and renumbered 1 to n, so each id equals the record id a fresh store assigns;
 * updateRecord later writes an edited setup back by that id. encode and decode share one field
 * layout, and every method opens and closes its store around each use rather than keeping it open.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class ChessStorage {
	private RecordStore store;
	public static String[] levelData = new String[] {
		 "1", "整局", "整局", "1","32 11 1 1 10 1 2 9 1 3 8 1 4 7 1 5 8 1 6 9 1 7 10 1 8 11 1 9 12 3 2 12 3 8 13 4 1 13 4 3 13 4 5 13 4 7 13 4 9 6 7 1 6 7 3 6 7 5 6 7 7 6 7 9 5 8 2 5 8 8 4 10 1 4 10 9 3 10 2 3 10 8 2 10 3 2 10 7 1 10 4 1 10 6 0 10 5",	
		};
	private static String settingsStoreName = "chessset";
	
	public ChessStorage() {
		// The marker is written only after the copy, so later constructions find a record in the
		// marker store and skip the resource.
		if(isFirstRun())
		{
			loadFromResource();
			resetFirstRun(false, 0);
		}
	}
	private void loadFromResource()
	{
		BattleSetup[] battle = null;
		try
		{
			DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream("/data.dat"));
			int levelSize = dis.readInt();
			
			battle = new BattleSetup[levelSize];
			for (int i = 0; i < levelSize; i++)
			{
				BattleSetup bs = new BattleSetup();
				// 资源中的编号不使用，按顺序重新编号
				dis.readUTF();
				// Sequential numbering keeps bs.id equal to the record id the store gives the nth
				// added record, which updateRecord depends on.
				bs.id = "" + (i + 1);
				bs.name = dis.readUTF();
				bs.opponent = dis.readUTF();
				bs.level = dis.readUTF();
				bs.text = dis.readUTF();
				bs.cleared = dis.readBoolean();
				battle[i] = bs;				
			}
			dis.close();
			saveAll(battle);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	private boolean isFirstRun()
	{
		// If opening the marker store fails the answer stays true, so the caller copies the
		// resource again.
		boolean bOpen = true;
		try
		{
			store = RecordStore.openRecordStore("isFirst", true);
			if(store.getNumRecords() == 0)
				bOpen = true;
			else
				bOpen = false;
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bOpen;
	}
	public final void resetFirstRun(boolean isOff, int level)
	{
		DataOutputStream dos;
		try
		{
			store = RecordStore.openRecordStore("isFirst", true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			dos = new DataOutputStream(bos);
			dos.writeBoolean(isOff);
			dos.writeInt(level);
			// The marker is kept in record 1, added on an empty store and overwritten otherwise;
			// isFirstRun only checks that a record exists.
			if(store.getNumRecords() == 0)
				store.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
			else
				store.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
			dos.close();
			dos = null;
			bos.close();
			bos = null;
			store.closeRecordStore();
		}
		catch(Exception e)
		{
		}
	}
	private void saveAll(BattleSetup[] items)
	{
		for(int i = 0; i < items.length; i++)
		{
			BattleSetup csi = items[i];
		
			try 
			{
				// The store is opened per item, so a failure skips only that item and later items
				// are still appended in array order.
				store = RecordStore.openRecordStore("chess", true);
				byte[] bs = encode(csi);
				store.addRecord(bs, 0, bs.length);
				store.closeRecordStore();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				try
				{
					store.closeRecordStore();
				}
				catch (Exception ex)
				{
				}
			}
		}
	}
	public final BattleSetup[] loadByLevel(int level) 
	{
		Vector v = new Vector();
		try 
		{
			store = RecordStore.openRecordStore("chess", true);
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			// An empty store gives null rather than an empty array, so callers must handle both.
			if (store.getNumRecords() == 0)
			{
				store.closeRecordStore();
				return null;
			}
			while (re.hasNextElement()) 
			{
				int id = re.nextRecordId();
				byte[] bs = store.getRecord(id);
				// Levels are compared as integers; a non-numeric level throws, the scan stops, and
				// the setups matched so far are returned.
				if(Integer.parseInt(decode(bs).level) == level)
					v.addElement(decode(bs));
			}			
			store.closeRecordStore();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		BattleSetup[] newItems = new BattleSetup[v.size()];
		for (int i = 0; i < newItems.length; i++)
			newItems[i] = (BattleSetup) v.elementAt(i);
		return newItems;		
	}
	
	/**
	 * Field order is id, name, opponent, level, text as modified UTF, then cleared; decode reads
	 * the same order, and loadFromResource reads it after a discarded id.
	 */
	private static byte[] encode(BattleSetup item) throws IOException
	{
		 ByteArrayOutputStream bout = new ByteArrayOutputStream();
		 DataOutputStream out = new DataOutputStream(bout);
		 
		 out.writeUTF(item.id);
		 out.writeUTF(item.name);
		 out.writeUTF(item.opponent);
		 out.writeUTF(item.level);
		 out.writeUTF(item.text);
		 out.writeBoolean(item.cleared);
		 out.close();
		 bout.close();
		 return bout.toByteArray();
	}
	
	private static BattleSetup decode(byte[] data) throws IOException
	{
		BattleSetup item = new BattleSetup();
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		 
		item.id = dis.readUTF();
		item.name = dis.readUTF();
		item.opponent = dis.readUTF();
		item.level = dis.readUTF();
		item.text = dis.readUTF();
		item.cleared = dis.readBoolean();
		dis.close();
		bis.close();
		return item;
	}
	
	public final void updateRecord(BattleSetup item) 
	{
		// The id is parsed before the try, so a non-numeric id throws NumberFormatException to the
		// caller; a numeric one replaces the record with that id.
		int id = Integer.parseInt(item.id);
		try 
		{
			store = RecordStore.openRecordStore("chess", true);
			byte[] bs = encode(item);
			store.setRecord(id, bs, 0, bs.length);
			store.closeRecordStore();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			try
			{
				store.closeRecordStore();
			}
			catch (Exception ex)
			{
			}
		}
	}
	
	public final void resetStore() 
	{
		try 
		{
			// Deleting first lets the reload number records from 1 again, keeping ids and record
			// ids aligned.
			RecordStore.deleteRecordStore("chess");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		loadFromResource();
	
	}
	//保存开关设置的状态，默认开启
	public final void saveSetting(boolean bOn)
	{
		// On is stored as 1 and off as 0xff; isSettingOn reads any byte other than 1 as off.
		byte[] b = new byte[1];
		if(bOn)
			b[0] = 1;
		else
			b[0] = (byte)0xff;
		String storeName = settingsStoreName;
		// The setting occupies record 1: added when the store is empty, replaced otherwise.
		if(countRecords(storeName) == 0)
		{
			RecordStore rs = null;
			try 
			{ 
				rs = RecordStore.openRecordStore(storeName, true);
				rs.addRecord(b, 0, b.length); 
			}
			catch (Exception e)
			{ 
				e.printStackTrace(); 
			} 
			finally
			{ 
				try
				{ 
					rs.closeRecordStore(); 
				}
				catch (RecordStoreNotOpenException e)
				{
					e.printStackTrace();
				}
				catch (RecordStoreException e)
				{
					e.printStackTrace();
				}
			} 
		}
		else
		{
			RecordStore rs = null;
			try 
			{ 
				rs = RecordStore.openRecordStore(storeName, true);
				rs.setRecord(1, b, 0, b.length); 
			}
			catch (Exception e)
			{ 
				e.printStackTrace(); 
			} 
			finally
			{ 
				try
				{ 
					rs.closeRecordStore();
				}
				catch (RecordStoreNotOpenException e)
				{
					e.printStackTrace();
				}
				catch (RecordStoreException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	public final boolean isSettingOn()
	{
		
		String storeName = settingsStoreName;
		// No saved record means the setting defaults to on.
		if(countRecords(storeName) == 0)
			return true;
		byte[] isOn = readFirstRecord(storeName, 1);
		return isOn[0] == 1 ? true : false;
	}
	private static int countRecords(String recordName)
	{
		int result =0;
		RecordStore store = null;
		//1--先打开一个名称为recordName的存储空间
		try
		{
			// Opening with create set turns an absent store into an empty one counted as 0;
			// failures also give 0.
			store = RecordStore.openRecordStore(recordName, true);
			//2--获取指定空间中的记录条数
			result = store.getNumRecords();
			store.closeRecordStore();
		}
		catch (RecordStoreFullException e) 
		{
			e.printStackTrace();
		}
		catch (RecordStoreNotFoundException e) 
		{
			e.printStackTrace();
		}
		catch (RecordStoreException e) 
		{
			e.printStackTrace();
		}
		return result;//result中存储的是纪录的条数
	}
	private static byte[] readFirstRecord(String recordName,int RecordIndex)
	{
		byte[] ret = null;
		RecordStore record = null;
		try 
		{
			record = RecordStore.openRecordStore(recordName, true);
			// Record 1 is read whatever RecordIndex is passed; on failure null is returned.
			ret = record.getRecord(1);
			record.closeRecordStore();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
}
