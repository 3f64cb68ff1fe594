/*
 * Runs one Chinese chess match on a 240x320 screen: the player moves the side-0 pieces at the
 * bottom, and a background search answers for black. enter shows a loading screen, and initGame
 * loads images and builds the layout. Then handleKey moves the cursor and selects pieces,
 * isLegalMove vets each target, and movePiece applies the move and hands the turn to the search.
 * paint polls the search and plays black's reply, and update spots a fallen general and opens the
 * result screens. layout holds the position; board is an index grid derived from it by syncBoard.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChessGameCanvas implements Assets, Scene {
	/**
	 * Snapshot taken in movePiece at the start of each player move. Undo copies it back into
	 * layout, so one undo removes both the player's move and the reply that followed. initGame
	 * replaces it on every entry.
	 */
	private static BoardLayout savedState;
	/**
	 * Set when initGame creates a new layout and cursor. While it stays true, a reload keeps the
	 * position, so the pause menu's restart clears it first, and update clears it when a game
	 * ends.
	 */
	public static boolean gameStarted;
	/**
	 * The non-campaign battle: its name becomes the title, and a win marks it cleared and stores
	 * it.
	 */
	public static BattleSetup gameInfo;

	final MessagePanel dialog;
	final SpriteAnimation moveAnimation;
	/**
	 * Portraits indexed by piece index: slots 0–15 are the player's pieces and 16–31 the
	 * opponent's. A slot stays null when its character has no code name.
	 */
	final Image[] headImages;
	Image failImage;
	Image flashBar;
	/**
	 * Indexed [x][y], each cell holds a piece index 0–31, or 32 for empty. Files 1–9 and ranks
	 * 1–10 are the playing area, with rank 1 drawn at the top. Captured pieces have x 0, so
	 * syncBoard writes them into column 0.
	 */
	public int[][] board;
	private GameMenu menu;
	StoryData storyData;

	/** 玩家是否获胜 */
	boolean playerWon;
	/** 选中某个棋子后按“确定”，这个值表示选中的棋子索引，没有选中棋子时，值为32 */
	private int selectedPiece;
	/** 选中棋子所在位置,相对于棋盘 */
	private Point selection;
	/** 光标位置,相对于棋盘 */
	private Point cursor;
	/** 布局 */
	private BoardLayout layout;

	/** 状态 */
	public byte state;
	/**
	 * States: 0 normal play, 1 after a general falls, 2 pause menu, 3 win or loss menu, 4 while
	 * resources load.
	 */
	private static final byte STATE_PLAYING = 0;
	private static final byte STATE_OVER = 1;
	private static final byte STATE_PAUSE_MENU = 2;
	private static final byte STATE_RESULT_MENU = 3;
	private static final byte STATE_LOADING = 4;
	private boolean showHint;
	private byte loadStage;

	private Flags searchThread;
	/**
	 * Pixel pitch of one square: square (x, y) is drawn CELL_SIZE*(x-1) and CELL_SIZE*(y-1) from
	 * the board corner, plus a small inset.
	 */
	private static final int CELL_SIZE = 21;
	private Image boardImage;
	private Image[] pieceImages;
	private Image[] selectImages;
	private Image[] targetImages;
	private int boardX;
	private int boardY;
	private Image checkImage;
	private Image winImage;
	/**
	 * Frame counters advanced once per paint; selectFrame cycles six images and cursorFrame four.
	 */
	private int selectFrame;
	private int cursorFrame;
	private final Random random = new Random();

	/**
	 * Set once the search's reply has been applied; only an undo or initGame clears it.
	 */
	private boolean justMoved;
	/**
	 * Pause menu item codes; each time the menu opens, entry 1 is switched between two codes
	 * depending on campaign mode.
	 */
	private final byte[] menuOptions = {0, 5, 6, 7, 8};
	private byte[] winMenuItems;
	private byte[] lossMenuItems;
	private int pauseChoice;
	private int resultChoice;
	private String title;

	public ChessGameCanvas() {
		this.dialog = new MessagePanel(this);
		this.moveAnimation = new SpriteAnimation();
		this.headImages = new Image[32];

		this.pieceImages = new Image[14];
		this.selectImages = new Image[6];
		this.targetImages = new Image[4];

		this.board = new int[11][12];
		this.justMoved = false;
		this.resultChoice = 0;
	}

	/**
	 * Shows the loading screen and starts LoadThread. The state stays STATE_LOADING, which ignores
	 * keys, until initGame sets STATE_PLAYING at its end.
	 */
	public final void enter() {
		state = STATE_LOADING;
		loadStage = 0;

		LoadThread loadThread = new LoadThread(this);
		loadThread.start();
		Flags.active = true;
		searchThread = new Flags();
	}

	/**
	 * Keys go to the first of these that applies: the shared confirmation dialog, nothing while a
	 * move animates, the in-game dialog, then the current state. When the in-game dialog's handler
	 * returns true, the same key is dispatched again from the top.
	 */
	public final void handleKey(int keyCode) {
		int result = 0;
		int idx;
		if (GameState.dialog.visible) {
			GameState.dialog.onKey(keyCode);
			return;
		}

		if (moveAnimation.playing) {
			return;
		}
		if (dialog.visible) {
			if (dialog.handleKey(keyCode)) {
				handleKey(keyCode);
			}
			return;
		}

		switch (state) {
			case STATE_PLAYING:
				switch (keyCode) {
					// -1 or the 2 key moves up one rank, wrapping from rank 1 to rank 10. The
					// other three directions wrap the same way within files 1–9 and ranks 1–10.
					case -1:
					case 50:
						if (cursor.yPos > 1) {
							cursor.yPos--;
						} else {
							cursor.yPos = 10;
						}
						break;
					case -2:
					case 56:
						if (cursor.yPos < 10) {
							cursor.yPos++;
						} else {
							cursor.yPos = 1;
						}
						break;
					case -4:
					case 54:
						if (cursor.xPos < 9) {
							cursor.xPos++;
						} else {
							cursor.xPos = 1;
						}
						break;
					case -3:
					case 52:
						if (cursor.xPos > 1) {
							cursor.xPos--;
						} else {
							cursor.xPos = 9;
						}
						break;
					case -5:
					case 53:
						// Second press of confirm: the square under the cursor is checked and the
						// move applied, or the selection is dropped. Either way selectedPiece
						// returns to 32.
						result = 0;
						if (selectedPiece != 32) {
							idx = selectedPiece;
							int x = cursor.xPos;
							int y = cursor.yPos;
							// gameGoesOn also has side effects. When a general at index 0 or 16
							// has been taken, it stops the search and sets playerWon.
							if (gameGoesOn()) {
								boolean flag = true;
								if (idx == 32) {
									if ((selection.xPos == x) && (selection.yPos == x)) {
										flag = false;
									} else {
										idx = selectedPiece;
										flag = isLegalMove(board, idx, selection.xPos, selection.yPos, x, y);
									}
								} else {
									// A piece with x 0 has been captured and cannot move;
									// confirming on its own square is also refused.
									if (layout.pieces[idx].xPos == 0) {
										flag = false;
									} else {
										if ((layout.pieces[idx].xPos == x) && (layout.pieces[idx].yPos == y)) {
											flag = false;
										} else {
											flag = isLegalMove(board, idx, layout.pieces[idx].xPos, layout.pieces[idx].yPos, x, y);
										}
									}
								}
								result = flag ? 1 : 0;
							}

							if (result != 0) {
								movePiece(selectedPiece, cursor.xPos, cursor.yPos);
								selectedPiece = 32;
							} else {
								selectedPiece = 32;
							}
						} else if (selectedPiece == 32 && !layout.blackToMove) {
							idx = board[cursor.xPos][cursor.yPos];
							int turn = !layout.blackToMove ? 0 : 1;
							if (pieceSide[idx] == turn) {
								selectedPiece = board[cursor.xPos][cursor.yPos];
								selection.xPos = cursor.xPos;
								selection.yPos = cursor.yPos;

								selectedPiece = idx;
								// Picking a piece also lets its character say its move line, when
								// dialogue is on.
								showMoveInfo(idx, false, -1);
							}

							showHint = false;
						}
						break;
					case -7:
						// Undo restores the snapshot saved at the start of the player's last move.
						// Clearing justMoved makes a second press ask to resign instead.
						if (justMoved) {
							layout.copyFrom(savedState);
							justMoved = false;
							syncBoard();
						} else {
							GameKeyListener keyListener = new GameKeyListener(this);

							GameState.dialog.show("您确定认输？", 1, keyListener);
						}
						break;
					case -6:
						if (GameState.campaign) {
							menuOptions[1] = 10;
						} else {
							menuOptions[1] = 5;
						}
						menu.setItems(menuOptions);
						state = STATE_PAUSE_MENU;
						break;
				}
				break;
			// update switches to this state once a general has fallen, and any confirm key here
			// leaves the game. With playerWon false and GameState.campaign false, the
			// three-item list is shown.
			case STATE_OVER:
				if ((keyCode == -6) || (keyCode == -5) || (keyCode == 53)) {
					if (!playerWon && !GameState.campaign) {
						Flags.active = false;
						menu.setItems(lossMenuItems);
						state = STATE_RESULT_MENU;
					} else {
						try {
							Flags.active = false;
							// In campaign mode, a loss and a win on the kingdom's last stage (its
							// stageIds entry) both leave through a story screen; other wins show
							// the two-item win menu.
							if (GameState.campaign && !playerWon) {
								GameState.storyIndex = 3;
								GameRenderer.screenManager.changeScreen((byte) 12);
							} else if (GameState.campaign && playerWon
									&& GameState.currentStage == stageIds[GameState.playerKingdom]) {
								GameState.storyIndex = 4;
								GameRenderer.screenManager.changeScreen((byte) 12);
							} else {
								menu.setItems(winMenuItems);
								state = STATE_RESULT_MENU;
							}
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case STATE_PAUSE_MENU:
				switch (keyCode) {
					case -2:
					case -1:
					case 50:
					case 56:
						// The menu returns the highlighted index, kept so the confirm key can act
						// on it.
						pauseChoice = menu.handleKey(keyCode);
						break;
					case -7:
						state = STATE_PLAYING;
						break;
					case -6:
					case -5:
					case 53:
						if (pauseChoice == 0) {
							state = STATE_PLAYING;
						} else if (pauseChoice == 1) {
							// With gameStarted cleared, the reload builds a fresh layout instead
							// of keeping the position.
							gameStarted = false;
							enter();
						} else if (pauseChoice == 2) {
							// The search is switched off before another screen opens; the position
							// is kept, since gameStarted stays true.
							Flags.active = false;
							GameRenderer.screenManager.switchScreen((byte) 6);
						} else if (pauseChoice == 3) {
							Flags.active = false;
							GameRenderer.screenManager.switchScreen((byte) 7);
						} else if (pauseChoice == 4) {
							confirmExitToMenu();
						}
						break;
				}
				break;
			case STATE_RESULT_MENU:
				switch (keyCode) {
					case -2:
					case 56:
						resultChoice = menu.handleKey(keyCode);
						break;
					case -1:
					case 50:
						resultChoice = menu.handleKey(keyCode);
						break;
					// The meaning of resultChoice depends on which item list was set. Only the
					// branch with three items reaches choice 2.
					case -5:
					case -6:
					case 53:
						// Only campaign wins reach this menu, because a campaign loss leaves from
						// STATE_OVER. Choice 0 switches to the screen cast as SelectKingdomScreen
						// and calls its confirm.
						if (GameState.campaign) {
							if (playerWon) {
								if (resultChoice == 0) {
									GameRenderer.screenManager.changeScreen((byte) 2);
									((SelectKingdomScreen) GameRenderer.screenManager.currentScreen).confirm();
								} else if (resultChoice == 1) {
									Flags.active = false;
									confirmExitToMenu();
								}
							}
						} else if (playerWon) {
							if (resultChoice == 0) {
								Flags.active = false;
								GameRenderer.screenManager.changeScreen((byte) 3);
							} else if (resultChoice == 1) {
								Flags.active = false;
								confirmExitToMenu();
							}
						} else if (resultChoice == 0) {
							this.enter();
						} else if (resultChoice == 1) {
							Flags.active = false;
							GameRenderer.screenManager.changeScreen((byte) 3);
						} else if (resultChoice == 2) {
							Flags.active = false;
							confirmExitToMenu();
						}
						break;
				}
				break;
			case STATE_LOADING:
				break;
		}
	}

	/**
	 * Asks through the shared dialog; TitleKeyListener receives the answer.
	 */
	private void confirmExitToMenu() {
		TitleKeyListener keyListener = new TitleKeyListener(this);

		GameState.dialog.show("您确定要返回主菜单？", 1, keyListener);
	}

	/**
	 * Fills every cell with 32, then writes each of the 32 piece indices at its layout position.
	 * movePiece and undo call it after changing layout, since paint and isLegalMove read only
	 * board.
	 */
	private void syncBoard() {
		for (int i = 0; i < 11; ++i) {
			for (int j = 0; j < 12; ++j) {
				board[i][j] = 32;
			}
		}

		for (int i = 0; i < 32; ++i) {
			board[layout.pieces[i].xPos][layout.pieces[i].yPos] = i;
		}
	}

	/**
	 * Draws the loading screen, or the board, pieces, markers and current overlay. It also polls
	 * the search and applies black's move, so a reply is played only while frames are painted.
	 */
	public final void paint(Graphics gra) {
		if (this.state == STATE_LOADING) {
			gra.setColor(0);
			gra.fillRect(0, 0, 240, 320);
			gra.setColor(0xFFFFFF);
			gra.drawString("正在加载资源...", 120, 160, Graphics.TOP | Graphics.HCENTER);
			if (loadStage == 1) {
				gra.drawString("正在初始化棋盘...", 120, 185,
						Graphics.TOP | Graphics.HCENTER);
			}
			return;
		}
		GameRenderer.drawBackdrop(gra);
		GameState.buttonBar.drawTitle(gra, title);

		gra.drawImage(boardImage, boardX, boardY, Graphics.TOP | Graphics.LEFT);
		for (int i = 1; i < 11; ++i) {
			for (int j = 1; j < 11; ++j) {
				// The piece being animated is skipped so that only its moving sprite shows.
				if (board[i][j] != 32
						&& (!(moveAnimation.playing && board[i][j] == moveAnimation.piece))) {
					gra.drawImage(pieceImages[pieceTypes[board[i][j]]],
							boardX + 2 + CELL_SIZE * (i - 1),
							boardY + 2 + CELL_SIZE * (j - 1), Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		Triple aiMove;
		// Black's reply is taken only when no dialog or animation is showing and play is still on.
		// movePiece then hands the turn back, and justMoved enables undo.
		if (searchThread.ready && !dialog.visible && !moveAnimation.playing && (aiMove = searchThread.findMove(this.layout)) != null && this.layout.blackToMove && state == STATE_PLAYING) {
			movePiece(aiMove.first, aiMove.second, aiMove.third);
			justMoved = true;
		}
		if (selectedPiece != 32) {
			// The target marker cycles frames 0–3; frame 3 reuses frame 1's image, giving 0, 1, 2,
			// 1. Markers sit 2 pixels further in than pieces.
			if (cursorFrame > 3) {
				cursorFrame = 0;
			}
			gra.drawImage(targetImages[cursorFrame], boardX + 2 + 2
					+ CELL_SIZE * (cursor.xPos - 1), boardY + 2 + 2
					+ CELL_SIZE * (cursor.yPos - 1), Graphics.TOP | Graphics.LEFT);
			++cursorFrame;
			if (selectFrame > 5) {
				selectFrame = 0;
			}
			gra.drawImage(selectImages[selectFrame], boardX + 2 + 2
					+ CELL_SIZE * (selection.xPos - 1), boardY + 2 + 2
					+ CELL_SIZE * (selection.yPos - 1), Graphics.TOP | Graphics.LEFT);
			++selectFrame;
		} else {
			if (selectFrame > 5) {
				selectFrame = 0;
			}
			gra.drawImage(selectImages[selectFrame], boardX + 2 + 2
					+ CELL_SIZE * (cursor.xPos - 1), boardY + 2 + 2
					+ CELL_SIZE * (cursor.yPos - 1), Graphics.TOP | Graphics.LEFT);
			++selectFrame;
		}
		switch (state) {
			case STATE_PLAYING:
				moveAnimation.draw(gra);
				dialog.paint(gra);
				if (justMoved) {
					GameState.buttonBar.drawButtons(gra, (byte) 2, (byte) -1, (byte) 3);
				} else {
					GameState.buttonBar.drawButtons(gra, (byte) 2, (byte) -1, (byte) 10);
				}
				if (showHint) {
					gra.setColor(0xFF0000);
					gra.drawString("按方向键选择棋子或移动", 120, 270, Graphics.TOP | Graphics.HCENTER);
				}
				break;
			case STATE_OVER:
				moveAnimation.draw(gra);
				dialog.paint(gra);
				break;
			case STATE_PAUSE_MENU:
			case STATE_RESULT_MENU:
				menu.paint(gra);
				break;
		}
		if (GameState.dialog.visible) {
			GameState.dialog.paint(gra);
		}
	}

	public final void update() {
		// Runs each tick. Once gameGoesOn reports a missing general, the result dialog is shown
		// once, because the state then leaves STATE_PLAYING.
		if (state == STATE_PLAYING && !gameGoesOn()) {
			if (playerWon) {
				dialog.showWithIcon(flashBar, winImage, (byte) 6, headImages[0],
						storyData.rulerLines[GameState.playerKingdom]);
			} else {
				dialog.showWithIcon(flashBar, failImage, (byte) 7, headImages[16],
						storyData.rulerLines[GameState.currentStage]);
			}
			state = STATE_OVER;
			moveAnimation.playing = false;
			gameStarted = false;
		}
	}


	/**
	 * Returns false when general 0 or 16 has x 0, unless that general is the current selection.
	 * Example: if piece 16 was taken, the pass for i = 0 finds piece 0 on the board, and the pass
	 * for i = 1 finds 16 gone, so the player wins. If only piece 0 is gone, the first pass reports
	 * a loss.
	 */
	private boolean gameGoesOn() {
		for (int i = 0; i < 2; ++i) {
			if ((layout.pieces[i << 4].xPos == 0) && (selectedPiece != i << 4)) {
				if (layout.pieces[16].xPos == 0) {
					Flags.active = false;
					playerWon = true;
					gameInfo.cleared = true;
					if (!GameState.campaign) {
						GameRenderer.storage.updateRecord(gameInfo);
					}
					return false;
				}
				Flags.active = false;
				playerWon = false;
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks a move in three stages: the target must lie in the region allowed for the piece type,
	 * it must not hold a piece of the mover's side, and the move must have the type's shape with
	 * no blocking piece. By the image names, types 0–6 are red and 7–13 black. It reads only
	 * gameBoard, so any grid laid out like board works.
	 */
	static boolean isLegalMove(final int[][] gameBoard, final int chessman, final int fromX,
								final int fromY, final int newX, final int newY) {
		boolean isInside = false;
		int dx = 0;
		int dy = 0;
		int chessType = pieceTypes[chessman];
		// 目标位置是否在该棋子可到达的区域内
		if (newX >= 1 && newX <= 9 && newY >= 1 && newY <= 10) {
			switch (chessType) {
				// Generals stay in their palace: files 4–6, ranks 8–10 for type 0 and 1–3 for type
				// 7.
				case 0:
					if (newX <= 6 && newX >= 4 && newY >= 8) {
						isInside = true;
					}
					break;
				// Advisors may stand only on the palace's four corners and its centre; elephants
				// only on their seven points on their own side of the river.
				case 1:
					if (newX == 4 && newY == 10) {
						isInside = true;
					} else if (newX == 4 && newY == 8) {
						isInside = true;
					} else if (newX == 5 && newY == 9) {
						isInside = true;
					} else if (newX == 6 && newY == 10) {
						isInside = true;
					} else if (newX == 6 && newY == 8) {
						isInside = true;
					}
					break;
				case 2:
					if (newX == 1 && newY == 8) {
						isInside = true;
					} else if (newX == 3 && newY == 10) {
						isInside = true;
					} else if (newX == 3 && newY == 6) {
						isInside = true;
					} else if (newX == 5 && newY == 8) {
						isInside = true;
					} else if (newX == 7 && newY == 10) {
						isInside = true;
					} else if (newX == 7 && newY == 6) {
						isInside = true;
					} else if (newX == 9 && newY == 8) {
						isInside = true;
					}
					break;
				// Red soldiers can never reach ranks 8–10. On ranks 6–7 only odd files are
				// allowed; from rank 5 upward any file is.
				case 6:
					// 未过河前
					if (newY > 7) {
						isInside = false;
					} else if (newY > 5 && newX % 2 == 0) {
						isInside = false;
					} else {
						isInside = true;
					}
					break;
				case 7:
					if (newX <= 6 && newX >= 4 && newY <= 3) {
						isInside = true;
					}
					break;
				case 8:
					if (newX == 4 && newY == 1) {
						isInside = true;
					} else if (newX == 4 && newY == 3) {
						isInside = true;
					} else if (newX == 5 && newY == 2) {
						isInside = true;
					} else if (newX == 6 && newY == 1) {
						isInside = true;
					} else if (newX == 6 && newY == 3) {
						isInside = true;
					}
					break;
				case 9:
					if (newX == 1 && newY == 3) {
						isInside = true;
					} else if (newX == 3 && newY == 1) {
						isInside = true;
					} else if (newX == 3 && newY == 5) {
						isInside = true;
					} else if (newX == 5 && newY == 3) {
						isInside = true;
					} else if (newX == 7 && newY == 1) {
						isInside = true;
					} else if (newX == 7 && newY == 5) {
						isInside = true;
					} else if (newX == 9 && newY == 3) {
						isInside = true;
					}
					break;
				// Black soldiers mirror this: never ranks 1–3, and only odd files on ranks 4–5.
				case 13:
					// 未过河前
					if (newY < 4) {
						isInside = false;
					} else if (newY < 6 && newX % 2 == 0) {
						isInside = false;
					} else {
						isInside = true;
					}
					break;
				// Horses, chariots and cannons may go anywhere on the board.
				default:
					isInside = true;
					break;
			}
		}

		// 不在可到达区域内时，只有将帅对脸的情况可以走
		if (!isInside) {
			// Outside its region only a general can still move, by taking the other general.
			// Example: red general at (5,10) targets the black general; ranks 9 down to 1 of file
			// 5 are scanned, and the first piece met must be type 7.
			if (pieceTypes[chessman] != 0 && pieceTypes[chessman] != 7) {
				return false;
			}
			if (pieceTypes[chessman] == 0 && pieceTypes[gameBoard[newX][newY]] == 7) {
				boolean kingFaceKing = false;
				int i = fromY - 1;
				for (; i > 0; --i) {
					if (gameBoard[fromX][i] == 32) {
					} else {
						if (pieceTypes[gameBoard[fromX][i]] == 7) {
							kingFaceKing = true;
						}
						break;
					}
				}
				return kingFaceKing;
			}
			// The black general's case scans downward in its own file and needs the first piece
			// met to be type 0.
			if (pieceTypes[gameBoard[newX][newY]] == 0) {
				boolean kingFaceKing = false;
				int i = fromY + 1;
				for (; i < 11; ++i) {
					if (gameBoard[fromX][i] == 32) {
					} else {
						if (pieceTypes[gameBoard[fromX][i]] == 0) {
							kingFaceKing = true;
						}
						break;
					}
				}
				return kingFaceKing;
			}
			return false;
		}

		// 走棋目的地不能有己方的棋
		if (pieceSide[chessman] == 0) {
			if (gameBoard[newX][newY] != 32) {
				if (pieceSide[gameBoard[newX][newY]] == 0) {
					return false;
				}
			}
		} else if (pieceSide[chessman] == 1) {
			if (gameBoard[newX][newY] != 32) {
				if (pieceSide[gameBoard[newX][newY]] == 1) {
					return false;
				}
			}
		}

		switch (pieceTypes[chessman]) {
			case 0:
			case 7:
				// Generals step one square along a rank or file; the offsets' sum caps the step at
				// one.
				if (Math.abs(fromY - newY) + Math.abs(newX - fromX) > 1) {
					return false;
				}
				break;
			case 1:
			case 8:
				// Advisors step at most one square each way; the region check keeps them on palace
				// points.
				if (Math.abs(fromY - newY) > 1 || Math.abs(newX - fromX) > 1) {
					return false;
				}
				break;
			case 2:
			case 9:
				// Elephants move exactly two squares diagonally and are blocked by a piece on the
				// midpoint: (3,10) to (5,8) checks (4,9).
				if (Math.abs(fromX - newX) == 2 && Math.abs(fromY - newY) == 2) {
					if (gameBoard[(fromX + newX) / 2][(fromY + newY) / 2] != 32) {
						return false;
					}
				} else {
					return false;
				}
				break;
			case 3:
			case 10:
				// Horses make an L, blocked by the square next to them along the two-step
				// direction. Example: (2,10) to (3,8) gives fromY - newY = 2, so (2,9) must be
				// empty.
				if (!((Math.abs(newX - fromX) == 1 && Math.abs(newY - fromY) == 2) || (Math
						.abs(newX - fromX) == 2 && Math.abs(newY - fromY) == 1))) {
					return false;
				} else {
					if (newX - fromX == 2) {
						dx = fromX + 1;
						dy = fromY;
					} else if (fromX - newX == 2) {
						dx = fromX - 1;
						dy = fromY;
					} else if (newY - fromY == 2) {
						dx = fromX;
						dy = fromY + 1;
					} else if (fromY - newY == 2) {
						dx = fromX;
						dy = fromY - 1;
					}
					if (gameBoard[dx][dy] != 32) {
						return false;
					}
				}
				break;
			case 4:
			case 11:
				// 只能纵向或横向移动
				if (fromY == newY || fromX == newX) {
				} else {
					return false;
				}
				// 走棋路径上不能有棋子
				if (fromY == newY) {
					if (fromX < newX) {
						for (int i = fromX + 1; i < newX; ++i) {
							if (gameBoard[i][fromY] != 32) {
								return false;
							}
						}

					} else {
						for (int i = newX + 1; i < fromX; ++i) {
							if (gameBoard[i][fromY] != 32) {
								return false;
							}
						}

					}
				} else {
					if (fromY < newY) {

						for (int i = fromY + 1; i < newY; ++i) {
							if (gameBoard[fromX][i] != 32) {
								return false;
							}
						}
					} else {
						for (int i = newY + 1; i < fromY; ++i) {
							if (gameBoard[fromX][i] != 32) {
								return false;
							}
						}
					}
				}
				break;
			case 5:
			case 12: {
				// 只能纵向或横向移动
				if (fromY == newY || fromX == newX) {
				} else {
					return false;
				}
				// 如果目的地没有棋子，路径上不能有棋子
				if (gameBoard[newX][newY] == 32) {
					if (fromY == newY) {
						if (fromX < newX) {
							for (int i = fromX + 1; i < newX; ++i) {
								if (gameBoard[i][fromY] != 32) {
									return false;
								}
							}

						} else {
							for (int i = newX + 1; i < fromX; ++i) {
								if (gameBoard[i][fromY] != 32) {
									return false;
								}
							}

						}
					} else {
						if (fromY < newY) {

							for (int i = fromY + 1; i < newY; ++i) {
								if (gameBoard[fromX][i] != 32) {
									return false;
								}
							}
						} else {
							for (int i = newY + 1; i < fromY; ++i) {
								if (gameBoard[fromX][i] != 32) {
									return false;
								}
							}
						}
					}

				} else {
					// 如果目的地有棋子，必须有且只有一个棋子
					int c = 0;
					if (fromY == newY) {
						if (fromX < newX) {
							for (int i = fromX + 1; i < newX; ++i) {
								if (gameBoard[i][fromY] != 32) {
									++c;
								}
							}
							if (c != 1) {
								return false;
							}

						} else {
							for (int i = newX + 1; i < fromX; ++i) {
								if (gameBoard[i][fromY] != 32) {
									++c;
								}
							}
							if (c != 1) {
								return false;
							}

						}
					} else {
						if (fromY < newY) {

							for (int i = fromY + 1; i < newY; ++i) {
								if (gameBoard[fromX][i] != 32) {
									++c;
								}
							}
							if (c != 1) {
								return false;
							}
						} else {
							for (int i = newY + 1; i < fromY; ++i) {
								if (gameBoard[fromX][i] != 32) {
									++c;
								}
							}
							if (c != 1) {
								return false;
							}
						}
					}
				}
				break;
			}
			case 6:
				// 不能倒退
				if (newY > fromY) {
					return false;
				}
				// 每步只能走一格
				if (fromY - newY + Math.abs(newX - fromX) > 1) {
					return false;
				}
				break;
			case 13:
				// Black soldiers mirror this, moving toward rank 10.
				if (newY < fromY) {
					return false;
				}
				if (newY - fromY + Math.abs(newX - fromX) > 1) {
					return false;
				}
				break;
		}
		return true;
	}

	/**
	 * Applies a move already judged legal. It saves the undo snapshot on the player's turn, marks
	 * any captured piece with x 0, rebuilds board, runs the sprite from old to new square, shows
	 * dialogue, then passes the turn. Always returns true.
	 */
	private boolean movePiece(int pieceIndex, int x, int y) {
		boolean isTaken = false;
		int takenPiece = -1;
		if (!layout.blackToMove) {
			savedState.copyFrom(layout);
		}
		// The capture is recorded before the mover takes the square, while board still names the
		// occupant.
		if (board[x][y] != 32) {
			takenPiece = board[x][y];
			layout.pieces[board[x][y]].xPos = 0;
			isTaken = true;
		}
		Point oldPosition = new Point(boardX + 2 + 2
				+ CELL_SIZE * (layout.pieces[pieceIndex].xPos - 1), boardY + 2
				+ 2 + CELL_SIZE * (layout.pieces[pieceIndex].yPos - 1));
		layout.pieces[pieceIndex].xPos = x;
		layout.pieces[pieceIndex].yPos = y;
		Point newPosition = new Point(boardX + 2 + 2 + CELL_SIZE
				* (layout.pieces[pieceIndex].xPos - 1), boardY + 2 + 2
				+ CELL_SIZE * (layout.pieces[pieceIndex].yPos - 1));

		// 在棋盘中重新布局
		syncBoard();
		moveAnimation.setMotion(pieceIndex, pieceImages[pieceTypes[pieceIndex]],
				oldPosition, newPosition);
		// When checkPattern reports true, the check banner follows any capture line. Otherwise a
		// capture line is shown, or on black's quiet moves a move line about one time in three.
		boolean isCheckMate = BoardChecker.checkPattern(this, layout.blackToMove);
		if ((state == STATE_OVER) || (state == STATE_PLAYING)) {
			if (isCheckMate) {
				if (isTaken) {
					showMoveInfo(pieceIndex, true, takenPiece);
				}
				dialog.showImages(flashBar, checkImage, (byte) 5);
			} else {
				if (isTaken) {
					showMoveInfo(pieceIndex, true, takenPiece);
				} else {
					if (layout.blackToMove) {
						// nextInt can be negative, but its remainder by 3 is 0 for about a third
						// of values of either sign.
						if (random.nextInt() % 3 == 0) {
							showMoveInfo(pieceIndex, false, -1);
						}
					}
				}
			}
		}
		// Flipping blackToMove hands the turn over. The search is restarted only when it becomes the
		// opponent's turn.
		layout.blackToMove = !layout.blackToMove;
		searchThread.searching = false;
		if (layout.blackToMove) {
			searchThread.setLayout(layout);
			searchThread.searching = true;
		}
		return true;
	}

	/**
	 * Finds the black general (type 7) in files 4–6, ranks 1–3, or the red one (type 0) in ranks
	 * 8–10. Returns null for other types, or when that general is not in its palace.
	 */
	public final Point findPieceOfType(int pieceType) {
		if (pieceType == 7) {
			for (int x = 4; x <= 6; ++x) {
				for (int y = 1; y <= 3; ++y) {
					if (ChessGameCanvas.pieceTypes[board[x][y]] == pieceType) {
						return new Point(x, y);
					}
				}
			}

			return null;
		}
		if (pieceType == 0) {
			for (int x = 4; x <= 6; ++x) {
				for (int y = 8; y <= 10; ++y) {
					if (ChessGameCanvas.pieceTypes[board[x][y]] == pieceType) {
						return new Point(x, y);
					}
				}
			}
			return null;
		}

		return null;
	}

	/**
	 * Shows a portrait and a line for the moving piece, and on a capture for the taken piece too.
	 * The character index is the piece index mod 16 plus 16 times a kingdom number. The mover uses
	 * playerKingdom on red's turn and currentStage on black's; the taken piece uses the other.
	 * Example: red piece 3 with playerKingdom 2 uses entry 35. movePiece calls this before
	 * flipping blackToMove, so the flag still names the mover.
	 */
	private void showMoveInfo(int pieceIndex, boolean isTaken, int takenPiece) {
		// Nothing is shown while GameState.dialogueOn is false.
		if (!GameState.dialogueOn) {
			return;
		}
		int idx = 0;
		if (!layout.blackToMove) {
			idx = pieceIndex % 16 + 16 * GameState.playerKingdom;
		} else {
			idx = pieceIndex % 16 + 16 * GameState.currentStage;
		}

		int takenIdx = 0;
		if (takenPiece != -1) {
			if (layout.blackToMove) {
				takenIdx = takenPiece % 16 + 16 * GameState.playerKingdom;
			} else {
				takenIdx = takenPiece % 16 + 16 * GameState.currentStage;
			}

		}
		if (isTaken) {
			// dialogues column 1 is the capturer's line and column 2 the taken piece's; plain
			// moves use column 0.
			dialog.showText(
					headImages[pieceIndex],
					headImages[takenPiece],
					new StringBuffer().append(storyData.displayNames[idx])
							.append("：").append(storyData.dialogues[idx][1]).toString(),
					new StringBuffer().append(storyData.displayNames[takenIdx])
							.append("：").append(storyData.dialogues[takenIdx][2]).toString(),
					!layout.blackToMove ? 0 : 1);
		} else {
			dialog.showText(
					headImages[pieceIndex],
					new StringBuffer()
							.append(storyData.displayNames[idx])
							.append("：")
							.append(storyData.dialogues[idx][0])
							.toString(),
					!layout.blackToMove ? (byte) 2
							: (byte) 3);
		}
	}

	/**
	 * Creates and starts a new search object on each call. If black is already to move, the search
	 * is given the layout first, so it resumes the reply.
	 */
	public final void restartGame() {
		Flags.active = true;
		this.searchThread = new Flags();
		// Back from settings or help on black's turn, the new search is handed the layout.
		if (layout != null && layout.blackToMove) {
			searchThread.setLayout(layout);
			searchThread.searching = true;
		}
		this.searchThread.start();
	}

	/**
	 * Loads portraits and images, then builds the title, menus and starting position.
	 * STATE_PLAYING is set last, so keys and full drawing start only after those fields are
	 * filled.
	 */
	static void initGame(final ChessGameCanvas game) {
		String codeName = null;
		game.storyData = new StoryData();
		for (int i = 0; i < game.headImages.length; ++i) {
			// Heads 0–15 come from playerKingdom's block of names and 16–31 from currentStage's
			// block, matching the indexing in showMoveInfo. A null or empty name leaves that head
			// null.
			if (i < 16) {

				codeName = game.storyData.codeNames[i + 16 * GameState.playerKingdom];

			} else {
				codeName = game.storyData.codeNames[i % 16 + 16 * GameState.currentStage];
			}
			if (codeName != null && codeName.length() != 0) {
				game.headImages[i] = GraphicsUtil.loadImage(new StringBuffer()
						.append("/head/").append(codeName).append(".png")
						.toString());
			}
		}

		game.checkImage = GraphicsUtil.loadImage("/img/check.png");
		game.winImage = GraphicsUtil.loadImage("/img/win.png");
		game.failImage = GraphicsUtil.loadImage("/img/fail.png");
		game.flashBar = GraphicsUtil.loadImage("/img/flashbar.png");
		// An IOException stops the loads left in this block at that image and is only printed.
		try {
			game.boardImage = Image.createImage("/res/backSmall.png");
			// 黑车
			game.pieceImages[11] = Image.createImage("/res/black_j.png");
			// 黑将
			game.pieceImages[7] = Image.createImage("/res/black_k.png");
			// 黑马
			game.pieceImages[10] = Image.createImage("/res/black_m.png");
			// 黑炮
			game.pieceImages[12] = Image.createImage("/res/black_p.png");
			// 黑仕
			game.pieceImages[8] = Image.createImage("/res/black_s.png");
			// 黑象
			game.pieceImages[9] = Image.createImage("/res/black_x.png");
			// 黑卒
			game.pieceImages[13] = Image.createImage("/res/black_z.png");
			// 红车
			game.pieceImages[4] = Image.createImage("/res/red_j.png");
			// 红帅
			game.pieceImages[0] = Image.createImage("/res/red_k.png");
			// 红马
			game.pieceImages[3] = Image.createImage("/res/red_m.png");
			// 红炮
			game.pieceImages[5] = Image.createImage("/res/red_p.png");
			// 红仕
			game.pieceImages[1] = Image.createImage("/res/red_s.png");
			// 红相
			game.pieceImages[2] = Image.createImage("/res/red_x.png");
			// 红兵
			game.pieceImages[6] = Image.createImage("/res/red_z.png");
			// 选中的六个图片
			game.selectImages[0] = Image.createImage("/res/select_0.png");
			game.selectImages[1] = Image.createImage("/res/select_1.png");
			game.selectImages[2] = Image.createImage("/res/select_2.png");
			game.selectImages[3] = Image.createImage("/res/select_3.png");
			game.selectImages[4] = Image.createImage("/res/select_4.png");
			game.selectImages[5] = Image.createImage("/res/select_5.png");
			// 走到的位置的四个图片
			game.targetImages[0] = Image.createImage("/res/to_0.png");
			game.targetImages[1] = Image.createImage("/res/to_1.png");
			game.targetImages[2] = Image.createImage("/res/to_2.png");
			game.targetImages[3] = game.targetImages[1];
		} catch (IOException e) {
			e.printStackTrace();
		}
		game.boardX = 240 - game.boardImage.getWidth() >> 1;
		game.boardX = 25;
		game.boardY = 25;
		// Switches the loading screen to its second message.
		game.loadStage = 1;

		// 标题
		if (GameState.campaign) {
			// Campaign titles pit the player's kingdom against the stage's; numbers 0, 1 and 2 go
			// with 魏国, 吴国 and 蜀国.
			if (GameState.playerKingdom == 0) {
				game.title = new StringBuffer().append("魏国 VS ")
						.append(GameState.currentStage == 1 ? "吴国" : "蜀国")
						.toString();
			} else if (GameState.playerKingdom == 1) {
				game.title = new StringBuffer().append("吴国 VS ")
						.append(GameState.currentStage == 0 ? "魏国" : "蜀国")
						.toString();
			} else if (GameState.playerKingdom == 2) {
				game.title = new StringBuffer().append("蜀国 VS ")
						.append(GameState.currentStage == 0 ? "魏国" : "吴国")
						.toString();
			}
		} else {
			game.title = gameInfo.name;
		}
		// Only non-campaign losses get a third item, so resultChoice 2 exists only there.
		if (GameState.campaign) {
			game.winMenuItems = new byte[]{9, 8};
			game.lossMenuItems = new byte[]{9, 8};
		} else {
			game.winMenuItems = new byte[]{4, 8};
			game.lossMenuItems = new byte[]{5, 4, 8};
		}
		game.showHint = true;
		game.justMoved = false;
		game.menu = new GameMenu();
		game.pauseChoice = 0;
		game.resultChoice = 0;
		game.playerWon = false;
		game.selection = new Point(0, 0);
		// 第一次进入时，初始化
		if (!gameStarted) {
			gameStarted = true;
			game.cursor = new Point(1, 10);
			game.layout = new BoardLayout();
		}

		game.syncBoard();
		game.selectedPiece = 32;
		// justMoved is false here, so undo stays unavailable until a reply has been played.
		savedState = new BoardLayout();
		game.restartGame();
		game.state = STATE_PLAYING;
	}

	public final void loadImages() {
	}

	/**
	 * Drops image and menu references and stops the search. searchThread is nulled, so a later
	 * restartGame creates a new one.
	 */
	public final void unloadImages() {
		try {
			if (menu != null) {
				menu = null;
			}
			boardImage = null;
			clearImages(pieceImages);
			clearImages(selectImages);
			clearImages(targetImages);
			clearImages(headImages);
			flashBar = null;
			failImage = null;
			checkImage = null;
			winImage = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (searchThread != null) {
			searchThread.stopSearch();
			searchThread = null;
		}
	}

	/**
	 * Clears every slot while keeping the array itself for reuse.
	 */
	private static void clearImages(Image[] images) {
		for (int i = 0; i < images.length; i++) {
			images[i] = null;
		}
	}
}
