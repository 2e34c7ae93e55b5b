/*
 * Runs a menu-style screen of lamps, icons, a plasma background and particles, all held in shared
 * static state. A border of 29 lamp sprites runs along the left, top and right edges and lights in
 * steps from patternTable. A plasma image is redrawn into an offscreen buffer every tick through a
 * grey palette. In mode 2, two columns of 22 icons slide out and lock when selected. In mode 3,
 * emitters spawned at random points in the panel each give one burst of line particles. psy_init and
 * pla_init must run before board_run, and pla_generatePalette before plasma colours mean anything;
 * after that, call board_run then board_draw once per frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Board {

	/**
	 * Parallel per-slot arrays, first indexed by list (from init) and then by particle slot:
	 * position, trail offset back to the previous position, velocity, heading angle, remaining
	 * life, colour or frame, and owning emitter id. The slots are handed out through slotLists.
	 */
	private static int[][][] slotPositions;
	private static int[][][] slotTrails;
	private static int[][][] slotVelocities;
	private static int[][] slotHeadings;
	private static int[][] slotLives;
	private static int[][] slotColors;
	private static byte[][] slotOwners;
	private static short[][] slotLists;
	/**
	 * Per-emitter fields for up to 8 emitters, indexed by an id allocated from emitterList.
	 * typeIndex picks the slot list, typePositions holds the emitter position, and the others hold
	 * life, speed, angle, drag, gravity, emission and colour settings that tick reads when spawning
	 * and ageing particles.
	 */
	private static byte[] typeIndex;
	private static int[][] typePositions;
	private static int[] typeLife;
	private static int[] typeLifeVariance;
	private static int[] typeSpeed;
	private static int[] typeSpeedVariance;
	private static int[] typeAngle;
	private static int[] typeAngleVariance;
	private static int[] typeDrag;
	private static int[][] typeGravity;
	private static int[] typeEmitRate;
	private static int[] typeEmitRateVariance;
	private static int[] typeEmitAccumulator;
	private static int[] typeParticleCount;
	private static int[] typeParticleLimit;
	private static int[] typeFlags;
	private static int[][] typeColors;
	private static int[] typeFrameDuration;
	private static int[][] typeSpawnShape;
	/**
	 * Data superlist over the 8 emitter ids; tick walks its allocated entries to emit and to
	 * release retired emitters.
	 */
	private static short[] emitterList;

	final static byte[] BOARD_NORMAL_PRIZES;
	/**
	 * Each pattern is a set of frame rows listing border cell indices to light, followed by a last
	 * one-element row giving the tick period between frames. Pattern 1 lights all 29 cells with
	 * period 0, so it is drawn only once.
	 */
	private static byte[][][] patternTable;
	private static int cellWidth;
	private static int cellHeight;
	private static int rightColumnX;
	private static int firstRowY;
	private static int columnX;
	private static int rowY;
	private static int unitWidth;
	private static int rowStep;
	private static int unitStep;
	private static int gridLeft;
	private static int gridRight;
	private static int gridTop;
	private static int gridHeight;
	private static int panelLeft;
	private static int panelTop;
	private static int panelWidth;
	private static int panelHeight;
	private static int spawnWidth;
	private static int spawnHeight;
	private static int spawnLeft;
	private static int spawnTop;
	private static int[] gravity;
	private static int[] colorPair;
	static boolean[] board_isPrizePresent;
	static byte board_scrollingPrize;
	private static int slideOffset;
	private static byte patternId;
	private static int patternStep;
	private static int patternIndex;
	private static byte mode;
	private static int[] cellSprites;
	private static byte[] cellIcons;
	private static int pendingEmitterId;
	private static int spawnCountdown;
	private static int overlayFrame;
	final static short PLA_CANVAS_WID;
	final static short PLA_CANVAS_HEI;
	private static int imageY;
	private static int[] palette;
	private static Image buffer;
	private static short bufferWidth;
	private static short bufferHeight;
	private static short pixelStep;
	private static int phase;

	static 
	{
		long[] valueSteps = new long[] {
			655L, 6553L, 32768L, 65536L, 327680L,
			FMath.toFixedLong(10L), FMath.toFixedLong(50L), FMath.toFixedLong(100L),
			FMath.toFixedLong(250L), FMath.toFixedLong(500L), FMath.toFixedLong(750L),
			FMath.toFixedLong(1000L), FMath.toFixedLong(3000L), FMath.toFixedLong(5000L),
			FMath.toFixedLong(10000L), FMath.toFixedLong(15000L), FMath.toFixedLong(20000L),
			FMath.toFixedLong(35000L), FMath.toFixedLong(50000L), FMath.toFixedLong(75000L),
			FMath.toFixedLong(100000L), FMath.toFixedLong(250000L)
		};
		long[] rateSteps = new long[] {
			655L, 1966L, 45875L, 65536L, 131072L,
			FMath.toFixedLong(3L), FMath.toFixedLong(7L), FMath.toFixedLong(10L),
			FMath.toFixedLong(15L), FMath.toFixedLong(22L), FMath.toFixedLong(27L),
			FMath.toFixedLong(31L), FMath.toFixedLong(54L), FMath.toFixedLong(70L),
			FMath.toFixedLong(100L), FMath.toFixedLong(122L), FMath.toFixedLong(141L),
			FMath.toFixedLong(187L), FMath.toFixedLong(223L), FMath.toFixedLong(273L),
			FMath.toFixedLong(316L), FMath.toFixedLong(500L)
		};
		int[] levelWeights = new int[] {15, 12, 10, 8, 5, 0, 0};
		byte[] skippedOrder = new byte[] {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23
		};
		byte[] swappedOrder = new byte[] {
			0, 1, 2, 3, 4, 5, 10, 9, 8, 7,
			6, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22
		};

		patternTable = new byte[][][] {
			{
				{2, 8, 14, 20, 26},
				{3, 9, 19, 25},
				{4, 10, 18, 24},
				{5, 11, 17, 23},
				{0, 6, 12, 16, 22, 28},
				{1, 7, 13, 15, 21, 27},
				{6}
			},
			{
				{
					0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
					10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
					20, 21, 22, 23, 24, 25, 26, 27, 28
				},
				{0}
			}
		};
		BOARD_NORMAL_PRIZES = new byte[] {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22
		};
		
		// The size of lamp frame 427 sets the whole layout grid.
		cellWidth = GfxManager.SPRITE_DATA[427][3];
		cellHeight = GfxManager.SPRITE_DATA[427][4];
		// X of the right lamp column: one cell in from the 480-pixel screen edge, plus 2.
		rightColumnX = 480 - cellWidth + 2;
		
		// Y of the bottom lamp of the left column; paint steps upward from here.
		firstRowY = 0 + 10 * cellHeight;
		columnX = cellWidth;
		rowY = cellHeight + 4;
		
		unitWidth = GfxManager.SPRITE_DATA[393][3];
		rowStep = GfxManager.SPRITE_DATA[393][4];
		// Slide distance a selected icon travels before tick locks it.
		unitStep = unitWidth + 4;
		
		// The grid spans 7 cells wide and 10 cells tall, one cell in from the left and top.
		gridRight = (gridLeft = cellWidth - 1) + cellWidth * 7 - 2;
		gridTop = cellHeight;
		gridHeight = cellHeight * 10 - 1;
		
		// The panel sits 2 pixels inside the grid lines. The particle spawn area below is inset a
		// further 20 pixels on every side.
		panelLeft = gridLeft + 2;
		panelTop = gridTop + 2;
		panelWidth = (short) (cellWidth * 7 - 4);
		panelHeight = (short) (cellHeight * 10 - 2);
		
		spawnWidth = panelWidth - 40;
		spawnHeight = panelHeight - 40;
		spawnLeft = panelLeft + 20;
		spawnTop = panelTop + 20;
		// gravity is the vector given to every spawned emitter. colorPair is the
		// two-colour pair blended over a particle's life.
		gravity = new int[] {0, 0x00020000};
		colorPair = new int[] {0x00FFFF40, 0x00C21405};
		board_isPrizePresent = new boolean[22];
		// -1 means no icon is sliding out.
		board_scrollingPrize = -1;
		cellSprites = new int[29];
		cellIcons = new byte[22];
		pendingEmitterId = -1;
		spawnCountdown = 0;
		// Frame index drawn over the particles in mode 3, not an RGB value.
		overlayFrame = 0x01a0;
		// The plasma buffer defaults to the panel size.
		PLA_CANVAS_WID = (short) panelWidth;
		PLA_CANVAS_HEI = (short) panelHeight;
		imageY = cellHeight + 2;
		palette = new int[256];
		buffer = null;
		bufferWidth = PLA_CANVAS_WID;
		bufferHeight = PLA_CANVAS_HEI;
		pixelStep = 6;
		phase = 0;
	}

	/**
	 * Builds one slot list per entry of slotCounts, each with its own parallel arrays sized to
	 * that count, plus the 8-entry emitter pool. It must run before tick or paint in mode 3.
	 * sourceSlot is not read.
	 */
	static void psy_init(int[] slotCounts, int sourceSlot) {
		int n;
		
		slotPositions = new int[n = slotCounts.length][][];
		slotTrails = new int[n][][];
		slotVelocities = new int[n][][];
		slotHeadings = new int[n][];
		slotLives = new int[n][];
		slotColors = new int[n][];
		slotOwners = new byte[n][];
		slotLists = new short[n][];
		
		for (int active = 0; active < n; active++) {
			slotPositions[active] = new int[slotCounts[active]][2];
			slotTrails[active] = new int[slotCounts[active]][2];
			slotVelocities[active] = new int[slotCounts[active]][2];
			slotHeadings[active] = new int[slotCounts[active]];
			slotLives[active] = new int[slotCounts[active]];
			slotColors[active] = new int[slotCounts[active]];
			slotOwners[active] = new byte[slotCounts[active]];
			slotLists[active] = Data.sl_create(slotCounts[active]);
		}
		
		typeIndex = new byte[8];
		typePositions = new int[8][];
		typeLife = new int[8];
		typeLifeVariance = new int[8];
		typeSpeed = new int[8];
		typeSpeedVariance = new int[8];
		typeAngle = new int[8];
		typeAngleVariance = new int[8];
		typeDrag = new int[8];
		typeGravity = new int[8][];
		typeEmitRate = new int[8];
		typeEmitRateVariance = new int[8];
		typeEmitAccumulator = new int[8];
		typeParticleCount = new int[8];
		typeParticleLimit = new int[8];
		typeFlags = new int[8];
		typeColors = new int[8][];
		typeFrameDuration = new int[8];
		typeSpawnShape = new int[8][];
		emitterList = Data.sl_create(8);
	}

	/**
	 * Copies 22 icon frame offsets and unlocks every icon. It sets all 29 lamps on (427) in mode 3
	 * or off (428) otherwise, then restarts pattern 1 from its first frame. iconOffsets needs at
	 * least 22 entries.
	 */
	static void board_init(byte[] iconOffsets) {
		for (int index = 0; index < 22; index++) {
			cellIcons[index] = iconOffsets[index];
			board_isPrizePresent[index] = true;
		}
		for (int index = 0; index < 29; index++) {
			if (mode == 3) {
				cellSprites[index] = 427;
			} else {
				cellSprites[index] = 428;
			}
		}
		patternId = 1;
		patternStep = 0;
		patternIndex = 0;
	}

	// Sets the current mode immediately and resets the anim timer.
	static void board_setLayout(byte newMode)
	{
		mode = newMode;
		slideOffset = 0;
	}

	// Selects a cell to slide out, unless one is already selected.
	static void board_initPrizeScroll(byte prizeIndex)
	{
		// prizeIndex is stored as an icon index 0-21. A request is ignored while another icon
		// is still sliding.
		if (board_scrollingPrize == -1) {
			board_scrollingPrize = prizeIndex;
			slideOffset = 0;
		}
	}

	// Returns true when no cell is selected.
	static boolean board_canScroll()
	{
		if (board_scrollingPrize == -1) {
			return true;
		}
		return false;
	}

	static boolean board_isPrizePresent(int index) {
		return board_isPrizePresent[index];
	}

	/**
	 * Counts unlocked icons among the 22.
	 */
	static int board_prizesLeft() {
		int n = 0;
		for (int i = 0; i < 22; i++) {
			if (board_isPrizePresent[i]) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Redraws the plasma, advances the lamp pattern, then runs the handler for the current mode.
	 * patternId starts at 0, so pattern 0 animates even before board_init switches it to 1.
	 */
	static void board_run() {
		pla_run();
		if (patternId != -1) {
			byte framePeriod;
			// Lamps change only on step 0. All are reset to off, and in mode 3 the current frame's
			// cells are lit. Example with pattern 0 (period 6, six frames): every 6th tick, frame
			// 0, then 1, up to 5, then back to 0.
			if (patternStep == 0) {
				for (int n = 0; n < 29; n++) {
					cellSprites[n] = 428;
				}
				if (mode == 3) {
					for (int n = 0; n < patternTable[patternId][patternIndex].length; n++) {
						cellSprites[patternTable[patternId][patternIndex][n]] = 427;
					}
				}
				patternIndex = (patternIndex + 1) % (patternTable[patternId].length - 1);
			}
			// The period sits in the last row. A period of 0 pins patternStep at 1, so the frame
			// is never redrawn until board_init resets patternStep to 0.
			if ((framePeriod = patternTable[patternId][patternTable[patternId].length - 1][0]) > 0) {
				patternStep = (patternStep + 1) % framePeriod;
			} else {
				patternStep = 1;
			}
		}
		// dispatch tick handler based on current mode
		switch (mode) {
			default:
				break;
			case 2:
				if (board_scrollingPrize != -1) {
					// The slide grows 5 pixels per tick. Once it passes unitStep, the icon is
					// locked and the selection cleared, letting board_initPrizeScroll accept a new one.
					if ((slideOffset += 5) > unitStep) {
						board_isPrizePresent[board_scrollingPrize] = false;
						board_scrollingPrize = -1;
					}
				}
				break;
			case 3: {
				int nextTypeId = 0;

				// Release retired emitters (bit 0x1000) once they have no particles left,
				// and emit new particles for every emitter whose 0x38 bits are all set.
				Data.vec_push();
				// The cursor holds the predecessor and each emitter id is read as
				// emitterList[cursor]. After a removal, the loop re-reads from the same cursor
				// instead of advancing.
				int emitterCursor = Data.sl_first(emitterList);
				while (emitterList[emitterCursor] != -1) {
					int emitterId = emitterList[emitterCursor];
					int listIndex = typeIndex[emitterId];
					if ((typeFlags[emitterId] & 0x1000) != 0) {
						// A retired emitter stays in the pool until its last particle dies, since
						// live particles still read its fields through slotOwners.
						if (typeParticleCount[emitterId] > 0) {
							emitterCursor = emitterList[emitterCursor];
							continue;
						}
						Data.sl_remove(emitterList, emitterCursor);
						continue;
					}
					if ((typeFlags[emitterId] & 0x38) != 56) {
						emitterCursor = emitterList[emitterCursor];
						continue;
					}
					// accumulate fractional emission and spawn the whole part
					int rate = typeEmitRate[emitterId] + Game.GetRandomInt(typeEmitRateVariance[emitterId]);
					long spawnCount = FMath.multiply(rate, 6553);
					typeEmitAccumulator[emitterId] = (int) (typeEmitAccumulator[emitterId] + spawnCount);
					spawnCount = FMath.fromFixed(typeEmitAccumulator[emitterId]);
					typeEmitAccumulator[emitterId] = (int) (typeEmitAccumulator[emitterId] - FMath.toFixedLong(spawnCount));
					for (int i = 0; i < spawnCount; i++) {
						// Spawning stops early at the emitter's particle limit or when the slot
						// list has no free slot; the rest of this tick's count is dropped.
						if (typeParticleCount[emitterId] >= typeParticleLimit[emitterId] || !Data.sl_canPush(slotLists[listIndex])) {
							break;
						}
						int nextParticle = Data.sl_push(slotLists[listIndex]);
						slotOwners[listIndex][nextParticle] = (byte) emitterId;

						// The low 3 flag bits choose the spawn shape. 0: at the emitter. 1: random
						// radius up to shape[0] at a random angle. 3: a ring from shape[0] to
						// shape[0]+shape[1]. 2: a fixed angle shape[0] with a random radius up to
						// shape[1].
						switch (typeFlags[emitterId] & 0x7) {
							default:
								break;
							case 0:
								FMath.vecReset(slotPositions[listIndex][nextParticle]);
								break;
							case 1:
								FMath.vecFromPolar(Game.GetRandomInt(typeSpawnShape[emitterId][0]), Game.GetRandomInt(0x02000000), slotPositions[listIndex][nextParticle]);
								break;
							case 3:
								FMath.vecFromPolar(typeSpawnShape[emitterId][0] + Game.GetRandomInt(typeSpawnShape[emitterId][1]), Game.GetRandomInt(0x02000000), slotPositions[listIndex][nextParticle]);
								break;
							case 2:
								int angle = typeSpawnShape[emitterId][0];
								int radius = Game.GetRandomInt(typeSpawnShape[emitterId][1]);
								FMath.vecFromPolar(radius, angle, slotPositions[listIndex][nextParticle]);
								break;
						}
						// Without flag 0x2000, the emitter position is baked into the particle
						// now. With it, paint adds the emitter position at draw time instead.
						if ((typeFlags[emitterId] & 0x2000) == 0) {
							FMath.vecAdd(typePositions[emitterId], slotPositions[listIndex][nextParticle], slotPositions[listIndex][nextParticle]);
						}
						// Speed is typeSpeed ± typeSpeedVariance and angle is typeAngle ±
						// typeAngleVariance, giving the starting velocity vector.
						int speed = typeSpeed[emitterId] + Game.GetRandomInt(typeSpeedVariance[emitterId] << 1) - typeSpeedVariance[emitterId];
						int angle = FMath.normalizeAngle(typeAngle[emitterId] + Game.GetRandomInt(typeAngleVariance[emitterId] << 1) - typeAngleVariance[emitterId]);
						FMath.vecFromPolar(speed, angle, slotVelocities[listIndex][nextParticle]);
						// The heading angle is kept so drag can be applied along it each tick.
						slotHeadings[listIndex][nextParticle] = angle;
						// Life is typeLife plus up to typeLifeVariance extra, so it can start above
						// typeLife.
						slotLives[listIndex][nextParticle] = typeLife[emitterId] + Game.GetRandomInt(typeLifeVariance[emitterId]);
						typeParticleCount[emitterId]++;
					}
					emitterCursor = emitterList[emitterCursor];
				}
				Data.vec_pop();

				// Advance live particles: step them along their velocity vector,
				// update the draw colour, and despawn when life runs out.
				int[] curPos = Data.vec_push();
				int cursor = Data.sl_first(slotLists[0]);
				while (slotLists[0][cursor] != -1) {
					int particle = slotLists[0][cursor];
					int ownerId = slotOwners[0][particle];
					// Only particles whose owner has both bits 0x20 and 0x08 are aged and moved.
					if ((typeFlags[ownerId] & 0x28) == 40) {
						if (slotLives[0][particle] < 0) {
							// particle expired — remove from list
							Data.sl_remove(slotLists[0], cursor);
							typeParticleCount[ownerId]--;
						} else {
							// apply drag along the particle's heading, then gravity
							FMath.vecFromPolar(typeDrag[ownerId], slotHeadings[0][particle], curPos);
							FMath.vecSub(slotVelocities[0][particle], curPos, slotVelocities[0][particle]);
							// Gravity is scaled by the same per-tick factor as the velocity step
							// below.
							FMath.vecScale(typeGravity[ownerId], 6553, curPos);
							FMath.vecAdd(curPos, slotVelocities[0][particle], slotVelocities[0][particle]);
							// keep the old position, move by velocity, store the trail offset
							FMath.vecCopy(slotPositions[0][particle], slotTrails[0][particle]);
							FMath.vecScale(slotVelocities[0][particle], 6553, curPos);
							FMath.vecAdd(curPos, slotPositions[0][particle], slotPositions[0][particle]);
							// The trail offset becomes old minus new position, so paint can draw a
							// line back to where the particle was.
							FMath.vecSub(slotTrails[0][particle], slotPositions[0][particle], slotTrails[0][particle]);
							// age the particle
							slotLives[0][particle] -= 6553;
							// 0x100: line colour, flat or blended by age; 0x200: sprite frame by age
							if ((typeFlags[ownerId] & 0x0f00) == 0x100) {
								if (typeColors[ownerId].length == 1) {
									slotColors[0][particle] = typeColors[ownerId][0];
								} else {
									// Age is measured from typeLife. A life above typeLife gives
									// a negative value, which is clamped to 0 so the blend starts
									// at the first colour. The blend factor then rises toward 255
									// as life runs out.
									int t = typeLife[ownerId] - slotLives[0][particle];
									if (t < 0) t = 0;
									long blended = t;
									blended *= 255;
									t = FMath.fromFixed(FMath.divide(blended, typeLife[ownerId]));
									if (t >= 255) {
										t = 255;
									}
									slotColors[0][particle] = GfxManager.blendColor(typeColors[ownerId][0], typeColors[ownerId][1], t);
								}
							} else if ((typeFlags[ownerId] & 0x0f00) == 0x200) {
								// In sprite mode, typeColors holds the first frame and the frame
								// count. Elapsed life divided by typeFrameDuration picks the
								// frame, held at the last one.
								long elapsedLife = typeLife[ownerId] + typeLifeVariance[ownerId] - slotLives[0][particle];
								int lastFrame = typeColors[ownerId][1] - 1;
								int t;
								if ((t = FMath.fromFixed(FMath.divide(elapsedLife, typeFrameDuration[ownerId]))) >= lastFrame) {
									t = lastFrame;
								}
								slotColors[0][particle] = typeColors[ownerId][0] + t;
							}
							cursor = slotLists[0][cursor];
						}
					}
				}
				Data.vec_pop();

				// Retire the emitter spawned on the previous countdown.
				if (pendingEmitterId != -1) {
					typeFlags[pendingEmitterId] |= 0x1000;
					pendingEmitterId = -1;
				}

				// Spawn a new emitter at a random spot after the countdown expires.
				if (spawnCountdown == 0) {
					// The next emitter comes 12 to 31 ticks later, at a random point inside the
					// inset spawn area.
					spawnCountdown = 12 + Game.GetRandomInt(20);
					int randX = FMath.toFixed(Game.GetRandomInt(spawnWidth) + spawnLeft);
					int randY = FMath.toFixed(Game.GetRandomInt(spawnHeight) + spawnTop);
					int[] position = {randX, randY};
					// With all 8 emitters in use, nothing spawns and pendingEmitterId stays -1.
					if (!Data.sl_canPush(emitterList)) {
						nextTypeId = -1;
					} else {
						nextTypeId = Data.sl_push(emitterList);
						typeIndex[nextTypeId] = 0;
						typePositions[nextTypeId] = position;
						typeLife[nextTypeId] = 262144;
						typeLifeVariance[nextTypeId] = 131072;
						typeSpeed[nextTypeId] = 1572864;
						typeSpeedVariance[nextTypeId] = 458752;
						typeAngle[nextTypeId] = 0;
						typeAngleVariance[nextTypeId] = 33554432;
						typeDrag[nextTypeId] = 32768;
						typeGravity[nextTypeId] = gravity;
						typeEmitAccumulator[nextTypeId] = 0;
						typeEmitRate[nextTypeId] = 65536000;
						typeEmitRateVariance[nextTypeId] = 65536;
						typeParticleCount[nextTypeId] = 0;
						typeParticleLimit[nextTypeId] = 100;
						// 376 is 0x178: bits 0x38 allow emission, 0x40 allows drawing, 0x100
						// selects colour-blended lines, and shape bits 0 spawn at the emitter
						// point.
						typeFlags[nextTypeId] = 376;
						typeColors[nextTypeId] = colorPair;
						typeSpawnShape[nextTypeId] = colorPair;
					}
					pendingEmitterId = nextTypeId;
				}
				spawnCountdown--;
				break;
			}
		}
	}

	/**
	 * Clears the screen, draws the mode's content, then the 29 border lamps, then any full-screen
	 * overlay chosen by the seasonal mode, Main.ms_iSeasonal.
	 */
	static void board_draw(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		g.setColor(0);
		g.drawRect(gridLeft, gridTop, 1, gridHeight);
		g.drawRect(gridRight, gridTop, 1, gridHeight);
		// dispatch paint handler based on current mode
		switch (mode) {
			default:
				break;
			case 0:
				pla_draw(g);
				break;
			case 2: {
				pla_draw(g);
				// Column A, icons 0-10, is drawn downward from rowY one rowStep apart. The
				// selected one is shifted left by slideOffset.
				int columnAX = columnX;
				int columnAY = rowY;
				// column A cells (index 0-10) slide left when selected
				for (int i = 0; i < 11; i++) {
					int slide;
					if (board_isPrizePresent[i]) {
						slide = i == board_scrollingPrize ? slideOffset : 0;
						GfxManager.Draw(392 + cellIcons[i], columnAX - slide, columnAY, 0, 0);
					}
					columnAY += rowStep;
				}
				int columnBY = rowY;
				// column B cells (index 11-21) slide right when selected
				for (int i = 11; i < 22; i++) {
					int slide;
					if (board_isPrizePresent[i]) {
						slide = i == board_scrollingPrize ? slideOffset : 0;
						// Column B, icons 11-21, starts at x 240; the selected one moves right.
						GfxManager.Draw(392 + cellIcons[i], 240 + slide, columnBY, 0, 0);
					}
					columnBY += rowStep;
				}
				break;
			}
			case 3:
				// Fills the panel, draws frame 415 at screen centre, then clips particle drawing
				// to the panel.
				g.setColor(0x00C21405);
				g.fillRect(panelLeft, panelTop, panelWidth, panelHeight);
				GfxManager.Draw(415, 240, 160, 0, 0);
				g.setClip(panelLeft, panelTop, panelWidth, panelHeight);

				// Render particles whose type has the 0x48 flags, as lines or sprites.
				int[] viewOffset = FMath.viewOffset;
				int[] drawPos = Data.vec_push();
				
				for (int cursor = Data.sl_first(slotLists[0]); slotLists[0][cursor] != -1; cursor = slotLists[0][cursor]) {
					int particle = slotLists[0][cursor];
					int ownerId = slotOwners[0][particle];
					if ((typeFlags[ownerId] & 0x48) != 0x48) {
						continue;
					}
					// The shared viewOffset is added to each position before drawing, and only
					// particles whose owner has bits 0x40 and 0x08 are drawn.
					FMath.vecAdd(slotPositions[0][particle], viewOffset, drawPos);
					if ((typeFlags[ownerId] & 0x2000) != 0) {
						FMath.vecAdd(typePositions[ownerId], drawPos, drawPos);
					}
					int x0 = FMath.fromFixed(drawPos[0]);
					int y0 = FMath.fromFixed(drawPos[1]);
					// The trail end is the current position plus the offset stored in slotTrails.
					int x1 = FMath.fromFixed(drawPos[0] + slotTrails[0][particle][0]);
					int y1 = FMath.fromFixed(drawPos[1] + slotTrails[0][particle][1]);
					if ((typeFlags[ownerId] & 0x0f00) == 0x100) {
						g.setColor(slotColors[0][particle]);
						// A line from the trail end to the current position. In sprite mode,
						// slotColors holds the frame index instead.
						g.drawLine(x1, y1, x0, y0);
					} else if ((typeFlags[ownerId] & 0x0f00) == 0x200) {
						GfxManager.Draw(slotColors[0][particle], x0, y0, 0, 0);
					}
				}
				Data.vec_pop();

				// Overlay sprite in the centre of the panel drawn on top of particles.
				GfxManager.Draw(overlayFrame, 240, 160, 0, 0);
				g.setClip(0, 0, 480, 360);
				break;
		}
		// Lamp cells form one path: 0-9 up the left edge from firstRowY, 10-18 along the top, and
		// 19-28 down the right edge.
		GfxManager.Draw(426, 0, 320, 0, 0);
		int lampX = -1;
		for (int i = 0; i < 9; i++) {
			GfxManager.Draw(cellSprites[i + 10], lampX, 0, 0, 0);
			lampX += cellWidth;
		}
		int lampY = firstRowY;
		for (int i = 0; i < 10; i++) {
			GfxManager.Draw(cellSprites[i], -1, lampY, 0, 0);
			lampY -= cellHeight;
		}
		int rightX = rightColumnX;
		int rightY = 0 + cellHeight;
		for (int i = 0; i < 10; i++) {
			GfxManager.Draw(cellSprites[i + 19], rightX, rightY, 0, 0);
			rightY += cellHeight;
		}
		// Overlays are drawn last so they cover everything.
		if (Main.ms_iSeasonal == Main.CHRISTMAS) {
			GfxManager.Draw(134, 0, 0, 0, 0);
			return;
		}
		if (Main.ms_iSeasonal == Main.EASTER) {
			GfxManager.Draw(155, 0, 0, 0, 0);
			return;
		}
		if (Main.ms_iSeasonal == Main.HALLOWEEN) {
			GfxManager.Draw(133, 0, 0, 0, 0);
		}
	}

	/**
	 * Must run before the first board_run, because pla_run draws into this image. The plasma is
	 * then drawn in step-pixel blocks.
	 */
	static void pla_init(int width, int height, int step) {
		buffer = Image.createImage(width, height);
		bufferWidth = (short) width;
		bufferHeight = (short) height;
		pixelStep = (short) step;
	}

	/**
	 * Fills 256 grey levels from a sine lookup at i*4, centred on 128, capped at 255 and scaled to
	 * 75%. Example: if the scaled sine part is 0, the value is 128, giving grey 96. frequency is
	 * not read.
	 */
	static void pla_generatePalette(int frequency) {
		for (int i = 0; i < 256; i++) {
			int angle = i << 8;
			int val = 64 * FMath.sine(angle >> 6);
			val = 128 + FMath.fromFixed(val);
			int phaseShift = val;
			if (phaseShift >= 255) {
				phaseShift = 255;
			}
			val = phaseShift * 75 / 100;
			palette[i] = GfxManager.packRgb(val, val, val);
		}
	}

	static void pla_drawPal(Graphics g) {
		for (int i = 0; i < 256; i++) {
			g.setColor(palette[i]);
			g.drawLine(0, i, 480, i);
		}
	}

	static void pla_run() {
		Graphics bufferGraphics = buffer.getGraphics();
		// Each pixelStep-sized block gets one value built from four sine terms over x, y and the
		// moving phase.
		for (int x = 0; x < bufferWidth; x += pixelStep) {
			for (int y = 0; y < bufferHeight; y += pixelStep) {
				// sample 4 sine waves at different offsets to build a plasma value
				int value = 128 + FMath.fromFixed(128 * FMath.sine((x << 1) + phase));
				value += 128 + FMath.fromFixed(128 * FMath.sine(y + (phase << 1)));
				value += 128 + FMath.fromFixed(128 * FMath.sine(x + y - phase));
				value += 128 + FMath.fromFixed(128 * FMath.sine(x - y + phase));
				// The four terms are averaged and capped at 255, keeping the index inside the
				// 256-entry palette.
				int paletteIndex = (value = value / 4) >= 255 ? 255 : value;
				bufferGraphics.setColor(palette[paletteIndex]);
				bufferGraphics.fillRect(x, y, pixelStep, pixelStep);
			}
		}
		// Advancing phase by 4 every call makes the pattern drift from frame to frame.
		phase += 4;
	}

	static void pla_draw(Graphics g) {
		// Anchor 17 is HCENTER|TOP, so the plasma is centred on x 240 and its top sits at imageY.
		g.drawImage(buffer, 240, imageY, 17);
	}
}
