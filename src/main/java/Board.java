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
	private static int[][][] slotSizes;
	private static int[][][] slotOrigins;
	private static int[][] slotTimers;
	private static int[][] slotValues;
	private static int[][] slotColors;
	private static byte[][] slotOwners;
	private static short[][] slotLists;
	/**
	 * Per-emitter fields for up to 8 emitters, indexed by an id allocated from freeList. typeIndex
	 * picks the slot list, typeSprites holds the emitter position, and the others hold life,
	 * speed, angle, drag, gravity, emission and colour settings that tick reads when spawning and
	 * ageing particles.
	 */
	private static byte[] typeIndex;
	private static int[][] typeSprites;
	private static int[] typeSpeed;
	private static int[] typeAngle;
	private static int[] typeFrames;
	private static int[] typeShield;
	private static int[] typeTints;
	private static int[] typeOffsets;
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
	private static short[] freeList;

	final static byte[] BOARD_NORMAL_PRIZES;
	/**
	 * Each pattern is a set of frame rows listing border cell indices to light, followed by a last
	 * one-element row giving the tick period between frames. Pattern 1 lights all 29 cells with
	 * period 0, so it is drawn only once.
	 */
	private static byte[][][] patternTable;
	private static int cellWidth;
	private static int cellHeight;
	private static int rowOffsetY;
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
	private static int barWidth;
	private static int barHeight;
	private static int barRight;
	private static int barBottom;
	private static int[] originPair;
	private static int[] colorPair;
	static boolean[] board_isPrizePresent;
	static byte board_scrollingPrize;
	private static int selectedTimer;
	private static byte patternId;
	private static int patternStep;
	private static int patternIndex;
	private static byte mode;
	private static int[] cellSprites;
	private static byte[] cellIcons;
	private static int pendingSlot;
	private static int spawnCountdown;
	private static int lightColor;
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
		rowOffsetY = 480 - cellWidth + 2;
		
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
		
		barWidth = panelWidth - 40;
		barHeight = panelHeight - 40;
		barRight = panelLeft + 20;
		barBottom = panelTop + 20;
		// originPair is the gravity vector given to every spawned emitter. colorPair is the
		// two-colour pair blended over a particle's life.
		originPair = new int[] {0, 0x00020000};
		colorPair = new int[] {0x00FFFF40, 0x00C21405};
		board_isPrizePresent = new boolean[22];
		// -1 means no icon is sliding out.
		board_scrollingPrize = -1;
		cellSprites = new int[29];
		cellIcons = new byte[22];
		pendingSlot = -1;
		spawnCountdown = 0;
		// Frame index drawn over the particles in mode 3, not an RGB value.
		lightColor = 0x01a0;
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
		slotSizes = new int[n][][];
		slotOrigins = new int[n][][];
		slotTimers = new int[n][];
		slotValues = new int[n][];
		slotColors = new int[n][];
		slotOwners = new byte[n][];
		slotLists = new short[n][];
		
		for (int active = 0; active < n; active++) {
			slotPositions[active] = new int[slotCounts[active]][2];
			slotSizes[active] = new int[slotCounts[active]][2];
			slotOrigins[active] = new int[slotCounts[active]][2];
			slotTimers[active] = new int[slotCounts[active]];
			slotValues[active] = new int[slotCounts[active]];
			slotColors[active] = new int[slotCounts[active]];
			slotOwners[active] = new byte[slotCounts[active]];
			slotLists[active] = Data.sl_create(slotCounts[active]);
		}
		
		typeIndex = new byte[8];
		typeSprites = new int[8][];
		typeSpeed = new int[8];
		typeAngle = new int[8];
		typeFrames = new int[8];
		typeShield = new int[8];
		typeTints = new int[8];
		typeOffsets = new int[8];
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
		freeList = Data.sl_create(8);
	}

	/**
	 * Copies 22 icon frame offsets and unlocks every icon. It sets all 29 lamps on (427) in mode 3
	 * or off (428) otherwise, then restarts pattern 1 from its first frame. cellActivity needs at
	 * least 22 entries.
	 */
	static void board_init(byte[] cellActivity) {
		for (int index = 0; index < 22; index++) {
			cellIcons[index] = cellActivity[index];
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
		selectedTimer = 0;
	}

	// Selects a cell to slide out, unless one is already selected.
	static void board_initPrizeScroll(byte requestedMode)
	{
		// requestedMode is stored as an icon index 0-21. A request is ignored while another icon
		// is still sliding.
		if (board_scrollingPrize == -1) {
			board_scrollingPrize = requestedMode;
			selectedTimer = 0;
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
			byte focusStep;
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
			if ((focusStep = patternTable[patternId][patternTable[patternId].length - 1][0]) > 0) {
				patternStep = (patternStep + 1) % focusStep;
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
					if ((selectedTimer += 5) > unitStep) {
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
				// freeList[cursor]. After a removal, the loop re-reads from the same cursor
				// instead of advancing.
				int typeId = Data.sl_first(freeList);
				while (freeList[typeId] != -1) {
					int typeId2 = freeList[typeId];
					int activeIndex = typeIndex[typeId2];
					if ((typeFlags[typeId2] & 0x1000) != 0) {
						// A retired emitter stays in the pool until its last particle dies, since
						// live particles still read its fields through slotOwners.
						if (typeParticleCount[typeId2] > 0) {
							typeId = freeList[typeId];
							continue;
						}
						Data.sl_remove(freeList, typeId);
						continue;
					}
					if ((typeFlags[typeId2] & 0x38) != 56) {
						typeId = freeList[typeId];
						continue;
					}
					// accumulate fractional emission and spawn the whole part
					int rate = typeEmitRate[typeId2] + Game.GetRandomInt(typeEmitRateVariance[typeId2]);
					long remainingParticles = FMath.multiply(rate, 6553);
					typeEmitAccumulator[typeId2] = (int) (typeEmitAccumulator[typeId2] + remainingParticles);
					remainingParticles = FMath.fromFixed(typeEmitAccumulator[typeId2]);
					typeEmitAccumulator[typeId2] = (int) (typeEmitAccumulator[typeId2] - FMath.toFixedLong(remainingParticles));
					for (int i = 0; i < remainingParticles; i++) {
						// Spawning stops early at the emitter's particle limit or when the slot
						// list has no free slot; the rest of this tick's count is dropped.
						if (typeParticleCount[typeId2] >= typeParticleLimit[typeId2] || !Data.sl_canPush(slotLists[activeIndex])) {
							break;
						}
						int nextParticle = Data.sl_push(slotLists[activeIndex]);
						slotOwners[activeIndex][nextParticle] = (byte) typeId2;

						// The low 3 flag bits choose the spawn shape. 0: at the emitter. 1: random
						// radius up to shape[0] at a random angle. 3: a ring from shape[0] to
						// shape[0]+shape[1]. 2: a fixed angle shape[0] with a random radius up to
						// shape[1].
						switch (typeFlags[typeId2] & 0x7) {
							default:
								break;
							case 0:
								FMath.vecReset(slotPositions[activeIndex][nextParticle]);
								break;
							case 1:
								FMath.vecFromPolar(Game.GetRandomInt(typeSpawnShape[typeId2][0]), Game.GetRandomInt(0x02000000), slotPositions[activeIndex][nextParticle]);
								break;
							case 3:
								FMath.vecFromPolar(typeSpawnShape[typeId2][0] + Game.GetRandomInt(typeSpawnShape[typeId2][1]), Game.GetRandomInt(0x02000000), slotPositions[activeIndex][nextParticle]);
								break;
							case 2:
								int[][] nextParticle2 = slotPositions[activeIndex];
								int randY = typeSpawnShape[typeId2][0];
								int randX = Game.GetRandomInt(typeSpawnShape[typeId2][1]);
								FMath.vecFromPolar(randX, randY, nextParticle2[nextParticle]);
								break;
						}
						// Without flag 0x2000, the emitter position is baked into the particle
						// now. With it, paint adds the emitter position at draw time instead.
						if ((typeFlags[typeId2] & 0x2000) == 0) {
							FMath.vecAdd(typeSprites[typeId2], slotPositions[activeIndex][nextParticle], slotPositions[activeIndex][nextParticle]);
						}
						// Speed is typeFrames ± typeShield and angle is typeTints ± typeOffsets,
						// giving the starting velocity vector.
						int randX = typeFrames[typeId2] + Game.GetRandomInt(typeShield[typeId2] << 1) - typeShield[typeId2];
						int randY = FMath.normalizeAngle(typeTints[typeId2] + Game.GetRandomInt(typeOffsets[typeId2] << 1) - typeOffsets[typeId2]);
						FMath.vecFromPolar(randX, randY, slotOrigins[activeIndex][nextParticle]);
						// The heading angle is kept so drag can be applied along it each tick.
						slotTimers[activeIndex][nextParticle] = randY;
						// Life is typeSpeed plus up to typeAngle extra, so it can start above
						// typeSpeed.
						slotValues[activeIndex][nextParticle] = typeSpeed[typeId2] + Game.GetRandomInt(typeAngle[typeId2]);
						typeParticleCount[typeId2]++;
					}
					typeId = freeList[typeId];
				}
				Data.vec_pop();

				// Advance live particles: step them along their velocity vector,
				// update the draw colour, and despawn when life runs out.
				int[] curPos = Data.vec_push();
				int slotItr = Data.sl_first(slotLists[0]);
				while (slotLists[0][slotItr] != -1) {
					int slotItr2 = slotLists[0][slotItr];
					int typeIndex = slotOwners[0][slotItr2];
					// Only particles whose owner has both bits 0x20 and 0x08 are aged and moved.
					if ((typeFlags[typeIndex] & 0x28) == 40) {
						if (slotValues[0][slotItr2] < 0) {
							// particle expired — remove from list
							Data.sl_remove(slotLists[0], slotItr);
							typeParticleCount[typeIndex]--;
						} else {
							// apply drag along the particle's heading, then gravity
							FMath.vecFromPolar(typeDrag[typeIndex], slotTimers[0][slotItr2], curPos);
							FMath.vecSub(slotOrigins[0][slotItr2], curPos, slotOrigins[0][slotItr2]);
							// Gravity is scaled by the same per-tick factor as the velocity step
							// below.
							FMath.vecScale(typeGravity[typeIndex], 6553, curPos);
							FMath.vecAdd(curPos, slotOrigins[0][slotItr2], slotOrigins[0][slotItr2]);
							// keep the old position, move by velocity, store the trail offset
							FMath.vecCopy(slotPositions[0][slotItr2], slotSizes[0][slotItr2]);
							FMath.vecScale(slotOrigins[0][slotItr2], 6553, curPos);
							FMath.vecAdd(curPos, slotPositions[0][slotItr2], slotPositions[0][slotItr2]);
							// The trail offset becomes old minus new position, so paint can draw a
							// line back to where the particle was.
							FMath.vecSub(slotSizes[0][slotItr2], slotPositions[0][slotItr2], slotSizes[0][slotItr2]);
							// age the particle
							slotValues[0][slotItr2] -= 6553;
							// 0x100: line colour, flat or blended by age; 0x200: sprite frame by age
							if ((typeFlags[typeIndex] & 0x0f00) == 0x100) {
								if (typeColors[typeIndex].length == 1) {
									slotColors[0][slotItr2] = typeColors[typeIndex][0];
								} else {
									// Age is measured from typeSpeed. A life above typeSpeed gives
									// a negative value, which is clamped to 0 so the blend starts
									// at the first colour. The blend factor then rises toward 255
									// as life runs out.
									int t = typeSpeed[typeIndex] - slotValues[0][slotItr2];
									if (t < 0) t = 0;
									long blended = t;
									blended *= 255;
									t = FMath.fromFixed(FMath.divide(blended, typeSpeed[typeIndex]));
									int clampCeil = 255;
									if (t >= clampCeil) {
										t = clampCeil;
									}
									slotColors[0][slotItr2] = GfxManager.blendColor(typeColors[typeIndex][0], typeColors[typeIndex][1], t);
								}
							} else if ((typeFlags[typeIndex] & 0x0f00) == 0x200) {
								// In sprite mode, typeColors holds the first frame and the frame
								// count. Elapsed life divided by typeFrameDuration picks the
								// frame, held at the last one.
								long distT = typeSpeed[typeIndex] + typeAngle[typeIndex] - slotValues[0][slotItr2];
								int maxStop = typeColors[typeIndex][1] - 1;
								int t;
								if ((t = FMath.fromFixed(FMath.divide(distT, typeFrameDuration[typeIndex]))) >= maxStop) {
									t = maxStop;
								}
								slotColors[0][slotItr2] = typeColors[typeIndex][0] + t;
							}
							slotItr = slotLists[0][slotItr];
						}
					}
				}
				Data.vec_pop();

				// Retire the emitter spawned on the previous countdown.
				if (pendingSlot != -1) {
					int t = pendingSlot;
					typeFlags[t] |= 0x1000;
					pendingSlot = -1;
				}

				// Spawn a new emitter at a random spot after the countdown expires.
				if (spawnCountdown == 0) {
					// The next emitter comes 12 to 31 ticks later, at a random point inside the
					// inset spawn area.
					spawnCountdown = 12 + Game.GetRandomInt(20);
					int randX = FMath.toFixed(Game.GetRandomInt(barWidth) + barRight);
					int randY = FMath.toFixed(Game.GetRandomInt(barHeight) + barBottom);
					int[] position = {randX, randY};
					// With all 8 emitters in use, nothing spawns and pendingSlot stays -1.
					if (!Data.sl_canPush(freeList)) {
						nextTypeId = -1;
					} else {
						nextTypeId = Data.sl_push(freeList);
						typeIndex[nextTypeId] = 0;
						typeSprites[nextTypeId] = position;
						typeSpeed[nextTypeId] = 262144;
						typeAngle[nextTypeId] = 131072;
						typeFrames[nextTypeId] = 1572864;
						typeShield[nextTypeId] = 458752;
						typeTints[nextTypeId] = 0;
						typeOffsets[nextTypeId] = 33554432;
						typeDrag[nextTypeId] = 32768;
						typeGravity[nextTypeId] = originPair;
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
					pendingSlot = nextTypeId;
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
				// selected one is shifted left by selectedTimer.
				int curRowY = columnX;
				int curColY = rowY;
				// column A cells (index 0-10) slide left when selected
				for (int i = 0; i < 11; i++) {
					int curRowY2;
					if (board_isPrizePresent[i]) {
						curRowY2 = i == board_scrollingPrize ? selectedTimer : 0;
						GfxManager.Draw(392 + cellIcons[i], curRowY - curRowY2, curColY, 0, 0);
					}
					curColY += rowStep;
				}
				int flashOffsetY = rowY;
				// column B cells (index 11-21) slide right when selected
				for (int i = 11; i < 22; i++) {
					int activeFlash;
					if (board_isPrizePresent[i]) {
						activeFlash = i == board_scrollingPrize ? selectedTimer : 0;
						// Column B, icons 11-21, starts at x 240; the selected one moves right.
						GfxManager.Draw(392 + cellIcons[i], 240 + activeFlash, flashOffsetY, 0, 0);
					}
					flashOffsetY += rowStep;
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
				int[] savedClip = FMath.viewOffset;
				int[] drawPos = Data.vec_push();
				
				for (int slotItr = Data.sl_first(slotLists[0]); slotLists[0][slotItr] != -1; slotItr = slotLists[0][slotItr]) {
					int slotItr2 = slotLists[0][slotItr];
					int typeIndex2 = slotOwners[0][slotItr2];
					if ((typeFlags[typeIndex2] & 0x48) != 0x48) {
						continue;
					}
					// The shared viewOffset is added to each position before drawing, and only
					// particles whose owner has bits 0x40 and 0x08 are drawn.
					FMath.vecAdd(slotPositions[0][slotItr2], savedClip, drawPos);
					if ((typeFlags[typeIndex2] & 0x2000) != 0) {
						FMath.vecAdd(typeSprites[typeIndex2], drawPos, drawPos);
					}
					int x0 = FMath.fromFixed(drawPos[0]);
					int y0 = FMath.fromFixed(drawPos[1]);
					// The trail end is the current position plus the offset stored in slotSizes.
					int x1 = FMath.fromFixed(drawPos[0] + slotSizes[0][slotItr2][0]);
					int y1 = FMath.fromFixed(drawPos[1] + slotSizes[0][slotItr2][1]);
					if ((typeFlags[typeIndex2] & 0x0f00) == 0x100) {
						g.setColor(slotColors[0][slotItr2]);
						// A line from the trail end to the current position. In sprite mode,
						// slotColors holds the frame index instead.
						g.drawLine(x1, y1, x0, y0);
					} else if ((typeFlags[typeIndex2] & 0x0f00) == 0x200) {
						int centX = x0;
						int centY = y0;
						GfxManager.Draw(slotColors[0][slotItr2], centX, centY, 0, 0);
					}
				}
				Data.vec_pop();

				// Overlay sprite in the centre of the panel drawn on top of particles.
				GfxManager.Draw(lightColor, 240, 160, 0, 0);
				g.setClip(0, 0, 480, 360);
				break;
		}
		// Lamp cells form one path: 0-9 up the left edge from firstRowY, 10-18 along the top, and
		// 19-28 down the right edge.
		GfxManager.Draw(426, 0, 320, 0, 0);
		int flashX = -1;
		for (int i = 0; i < 9; i++) {
			GfxManager.Draw(cellSprites[i + 10], flashX, 0, 0, 0);
			flashX += cellWidth;
		}
		int flashY = firstRowY;
		for (int i = 0; i < 10; i++) {
			GfxManager.Draw(cellSprites[i], -1, flashY, 0, 0);
			flashY -= cellHeight;
		}
		int curRowY = rowOffsetY;
		int curColY = 0 + cellHeight;
		for (int i = 0; i < 10; i++) {
			GfxManager.Draw(cellSprites[i + 19], curRowY, curColY, 0, 0);
			curColY += cellHeight;
		}
		// Overlays are drawn last so they cover everything.
		if (Main.ms_iSeasonal == 1) {
			GfxManager.Draw(134, 0, 0, 0, 0);
			return;
		}
		if (Main.ms_iSeasonal == 2) {
			GfxManager.Draw(155, 0, 0, 0, 0);
			return;
		}
		if (Main.ms_iSeasonal == 3) {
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
			int py = i << 8;
			int val = 64 * FMath.sine(py >> 6);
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
		Graphics g2 = buffer.getGraphics();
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
				int c = (value = value / 4) >= 255 ? 255 : value;
				g2.setColor(palette[c]);
				g2.fillRect(x, y, pixelStep, pixelStep);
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
