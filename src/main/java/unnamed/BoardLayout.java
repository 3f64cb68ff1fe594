/*
 * Builds a table of 32 piece positions from the static layoutData text, which must be set before
 * each construction. The constructor appends a space and passes the text to parseLayout, which
 * turns it into rows of [id, y, x]. fillPieces then maps each id to fixed slots, using one counter
 * per multi-piece id to choose first, second or later slots. copyFrom copies coordinates and
 * blackToMove from another layout into this one's existing cells.
 */
package unnamed;

public final class BoardLayout implements Assets {
    /**
     * Slot map: id 0 to slot 0, ids 1 to 5 to pairs 1-2 up to 9-10, id 6 to 11-15, id 7 to 16, ids
     * 8 to 12 to pairs 17-18 up to 25-26, and id 13 to 27-31.
     */
    public Point[] pieces = new Point[32];

    private boolean loaded = false;
    /**
     * Must hold a row count followed by three integers per row, each separated by exactly one
     * space; otherwise parseInt or substring in parseLayout throws.
     */
    public static String layoutData;
    // Counters used during fillPieces()
    private int advisorSeen = 0;

    /**
     * Each *Seen counter counts the rows of one id so far and picks the slot for the next row.
     * They start at zero and fillPieces never resets them.
     */
    private int elephantSeen = 0;

    private int horseSeen = 0;

    private int chariotSeen = 0;

    private int cannonSeen = 0;

    private int soldierSeen = 0;

    /**
     * Black counterparts of the counters above, used for ids 8 to 13.
     */
    private int blackAdvisorSeen = 0;

    private int blackElephantSeen = 0;

    private int blackHorseSeen = 0;

    private int blackChariotSeen = 0;

    private int blackCannonSeen = 0;

    private int blackSoldierSeen = 0;

    /**
     * fillPieces sets this false and copyFrom copies it; nothing in this class sets it true.
     */
    public boolean blackToMove = false;

    public BoardLayout()
    {
        // The trailing space gives the last number a closing delimiter, because parseLayout reads
        // each number up to the next space; without it indexOf returns -1 for the final value and
        // substring throws.
        int[][] coords = parseLayout( new StringBuffer().append( layoutData ).append( " " ).toString() );
        fillPieces( coords );
    }

    /**
     * Decode a string layout description into an array of piece position values.
     * The first number is the row count, followed by three numbers per row.
     * 
     * @param data
     *            the string representation of piece positions
     * @return an array of rows, each row containing [piece_id, y, x]
     */
    private int[][] parseLayout(String data)
    {
        // Parse the input description string into integer coordinates
        String cnt_str = null;
        int end_index = 0;
        int start_index = data.indexOf(" "); // $NON-NLS-1$
        // The first token is the row count. For example, "2 0 9 4 7 0 4 " gives count 2 and rows
        // [0, 9, 4] and [7, 0, 4].
        int count = Integer.parseInt(data.substring(0, start_index));
        int[][] table = new int[count][3];
        int[] all_number = new int[ count * 3 ];
        for (int i = 0; i < count * 3; i++)
        {
            // The token runs from this space to the next one. Two spaces in a row give an empty
            // token and parseInt throws; tokens after count*3 are never read.
            end_index = data.indexOf(" ", start_index + 1);// $NON-NLS-1$
            cnt_str = data.substring(start_index + 1, end_index).trim();
            all_number[i] = Integer.parseInt(cnt_str);
            start_index = end_index;
        }
        int pos = 0;
        for (int i = 0; i < count; i++)
        {
            // The flat list is regrouped three at a time, so row i takes numbers 3i, 3i+1 and
            // 3i+2.
            for (int j = 0; j < 3; j++)
            {
                table[i][j] = all_number[pos];
                pos++;
            }
        }

        return table;
    }

    /**
     * Populate the `pieces` array using the decoded layout rows.
     * Pieces of the same type fill their slots in the order they appear.
     */
    private void fillPieces( int[][] rows )
    {
        int id = 0;
        int n = 0;
        // Create empty cells for every piece slot
        for( int k = 0; k < 32; k++ )
        {
            // All 32 cells are created first, so slots missing from the layout keep Point's default
            // position and copyFrom can copy every slot.
            pieces[k] = new Point();
        }
        n = rows.length;
        for( int i = 0; i < n; i++ )
        {
            // rows[i][1] goes to yPos and rows[i][2] to xPos. Ids outside 0 to 13 match no case
            // and their rows are skipped.
            switch( id = rows[i][0] )
            {
            // Ids 0 and 7 have one slot each, so a repeated row overwrites the earlier position.
            case 0:
            {
                pieces[0].xPos = rows[i][2];
                pieces[0].yPos = rows[i][1];
                break;
            }
            case 1:
            {
                // The first id 1 row fills slot 1 and every later one writes slot 2, so a third
                // row replaces the second.
                if( advisorSeen == 0 )
                {
                    pieces[1].xPos = rows[i][2];
                    pieces[1].yPos = rows[i][1];
                }
                else
                {
                    pieces[2].xPos = rows[i][2];
                    pieces[2].yPos = rows[i][1];
                }
                advisorSeen++;
                break;
            }
            case 2:
            {
                if( elephantSeen == 0 )
                {
                    pieces[3].xPos = rows[i][2];
                    pieces[3].yPos = rows[i][1];
                }
                else
                {
                    pieces[4].xPos = rows[i][2];
                    pieces[4].yPos = rows[i][1];
                }
                elephantSeen++;
                break;
            }
            case 3:
            {
                if( horseSeen == 0 )
                {
                    pieces[5].xPos = rows[i][2];
                    pieces[5].yPos = rows[i][1];
                }
                else
                {
                    pieces[6].xPos = rows[i][2];
                    pieces[6].yPos = rows[i][1];
                }
                horseSeen++;
                break;
            }
            case 4:
            {
                if( chariotSeen == 0 )
                {
                    pieces[7].xPos = rows[i][2];
                    pieces[7].yPos = rows[i][1];
                }
                else
                {
                    pieces[8].xPos = rows[i][2];
                    pieces[8].yPos = rows[i][1];
                }
                chariotSeen++;
                break;
            }
            case 5:
            {
                if( cannonSeen == 0 )
                {
                    pieces[9].xPos = rows[i][2];
                    pieces[9].yPos = rows[i][1];
                }
                else
                {
                    pieces[10].xPos = rows[i][2];
                    pieces[10].yPos = rows[i][1];
                }
                cannonSeen++;
                break;
            }
            case 6:
            {
                // In row order, the counter values 0 to 4 send soldiers to slots 11 to 15. A sixth
                // row or later overwrites slot 15.
                if( soldierSeen == 0 )
                {
                    pieces[11].xPos = rows[i][2];
                    pieces[11].yPos = rows[i][1];
                }
                else if( soldierSeen == 1 )
                {
                    pieces[12].xPos = rows[i][2];
                    pieces[12].yPos = rows[i][1];
                }
                else if( soldierSeen == 2 )
                {
                    pieces[13].xPos = rows[i][2];
                    pieces[13].yPos = rows[i][1];
                }
                else if( soldierSeen == 3 )
                {
                    pieces[14].xPos = rows[i][2];
                    pieces[14].yPos = rows[i][1];
                }
                else
                {
                    pieces[15].xPos = rows[i][2];
                    pieces[15].yPos = rows[i][1];
                }
                soldierSeen++;
                break;
            }
            case 7:
            {
                pieces[16].xPos = rows[i][2];
                pieces[16].yPos = rows[i][1];
                break;
            }
            case 8:
            {
                // Ids 8 to 13 repeat the scheme of ids 1 to 6, offset by 16 slots.
                if( blackAdvisorSeen == 0 )
                {
                    pieces[17].xPos = rows[i][2];
                    pieces[17].yPos = rows[i][1];
                }
                else
                {
                    pieces[18].xPos = rows[i][2];
                    pieces[18].yPos = rows[i][1];
                }
                blackAdvisorSeen++;
                break;
            }
            case 9:
            {
                if( this.blackElephantSeen == 0 )
                {
                    pieces[19].xPos = rows[i][2];
                    pieces[19].yPos = rows[i][1];
                }
                else
                {
                    pieces[20].xPos = rows[i][2];
                    pieces[20].yPos = rows[i][1];
                }
                this.blackElephantSeen++;
                break;
            }
            case 10:
            {
                if( blackHorseSeen == 0 )
                {
                    pieces[21].xPos = rows[i][2];
                    pieces[21].yPos = rows[i][1];
                }
                else
                {
                    pieces[22].xPos = rows[i][2];
                    pieces[22].yPos = rows[i][1];
                }
                blackHorseSeen++;
                break;
            }
            case 11:
            {
                if( blackChariotSeen == 0 )
                {
                    pieces[23].xPos = rows[i][2];
                    pieces[23].yPos = rows[i][1];
                }
                else
                {
                    pieces[24].xPos = rows[i][2];
                    pieces[24].yPos = rows[i][1];
                }
                blackChariotSeen++;
                break;
            }
            case 12:
            {
                if( blackCannonSeen == 0 )
                {
                    pieces[25].xPos = rows[i][2];
                    pieces[25].yPos = rows[i][1];
                }
                else
                {
                    pieces[26].xPos = rows[i][2];
                    pieces[26].yPos = rows[i][1];
                }
                blackCannonSeen++;
                break;
            }
            case 13:
            {
                // The same five-way split as id 6, for slots 27 to 31.
                if( blackSoldierSeen == 0 )
                {
                    pieces[27].xPos = rows[i][2];
                    pieces[27].yPos = rows[i][1];
                }
                else if( blackSoldierSeen == 1 )
                {
                    pieces[28].xPos = rows[i][2];
                    pieces[28].yPos = rows[i][1];
                }
                else if( blackSoldierSeen == 2 )
                {
                    pieces[29].xPos = rows[i][2];
                    pieces[29].yPos = rows[i][1];
                }
                else if( blackSoldierSeen == 3 )
                {
                    pieces[30].xPos = rows[i][2];
                    pieces[30].yPos = rows[i][1];
                }
                else
                {
                    pieces[31].xPos = rows[i][2];
                    pieces[31].yPos = rows[i][1];
                }
                blackSoldierSeen++;
                break;
            }
            }
        }
        // A freshly loaded layout has no changes
        blackToMove = false;
    }

    /**
     * Copy the piece positions of another BoardLayout into this one.
     * 
     * @param other
     *            the source layout to clone
     */
    public final void copyFrom( BoardLayout other )
    {
        // Only coordinates are copied into this layout's own cells, so the two layouts keep
        // separate Point objects.
        for( int i = 0; i < 32; i++ )
        {
            // Both layouts' cells already exist because every constructor fills all 32, so values
            // are written in place; a null other throws.
            pieces[i].xPos = other.pieces[i].xPos;
            pieces[i].yPos = other.pieces[i].yPos;
        }
        blackToMove = other.blackToMove;
    }
}
