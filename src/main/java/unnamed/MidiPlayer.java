/*
 * Plays looping MIDI files from resources named by number, such as /1.mid. Each play() stops and
 * closes the current player and builds a new one at the stored volume. stop() sets currentTrack to
 * -1, which callers read as nothing playing. Errors are printed and otherwise ignored.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 游戏音乐播放
 */
public final class MidiPlayer
{

  public Player player;

  /** 音量控制 */
  public int volume = 50;

  /**
   * Set before start() in play, so if start fails this still names the track.
   */
  public int currentTrack = -1;

  public MidiPlayer() {}

  /**
   * 指定文件播放
   * 
   * @param soundId 编号
   */
  public final void play( int soundId )
  {
    try
    {
      stop();
      if( player == null )
      {
        player = Manager.createPlayer( getClass().getResourceAsStream( "/" + soundId + ".mid" ), "audio/midi" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        player.realize();
        player.setLoopCount( -1 );
        VolumeControl control = (VolumeControl)player.getControl( "VolumeControl" ); //$NON-NLS-1$
        control.setLevel( volume );
      }
      currentTrack = soundId;
      player.start();

    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  public final void stop()
  {
    try
    {
      if( player != null )
      {
        player.stop();
        player.close();
        player = null;
        currentTrack = -1;
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

}
