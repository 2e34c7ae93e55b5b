/*
 * Holds static tables of sprite frame numbers and draws from them in random order without repeats
 * until a table is used up. Each short array lists frame numbers. pickFrame chooses a random
 * position whose entry is not yet marked, marks it in place by adding 742, records the position in
 * lastIndex and passes the unmarked number to SpriteRenderer.getLabel. The arrays are static and
 * marked in place, so the marks last across calls and are shared by every caller of the same
 * array. Once every entry is marked, the marks are removed and the draw starts a new round.
 * randomIndex draws plain bounded numbers from the same generator.
 */
import java.util.Random;

public final class SpriteIndex {

	/**
	 * Seeded from the clock, so each run gives a different order. Both randomIndex and pickFrame
	 * draw from this one generator, so calls to either shift the sequence the other sees.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	
	/**
	 * Gives a value from 0 to |maxValue| - 1, because the remainder keeps the sign of nextInt and
	 * Math.abs then makes it non-negative. For example, nextInt = -17 and maxValue = 5 gives -2,
	 * which becomes 2. A maxValue of 0 makes the remainder throw ArithmeticException.
	 */
	public static int randomIndex(int maxValue) {
		return Math.abs(random.nextInt() % maxValue);
	}
	
	/**
	 * Position inside the array most recently passed to pickFrame that was drawn and marked. It
	 * stays -1 until the first such draw. Draws from arrays with zero or one entry, and the
	 * reset-and-retry path, leave it unchanged until the retried draw sets it.
	 */
	static int lastIndex = -1;
	
	/**
	 * Each array below is a frame table for pickFrame. While a round is in progress, its entries
	 * may hold values raised by 742. Code that reads these arrays directly must allow for that.
	 */
	public static final short[] frames639 = {639, 640};
	public static final short[] frames641 = {641};
	
	public static final short[] frames44 = {44, 45, 46};
	public static final short[] frames47 = {47, 48, 49, 50};
	
	public static final short[] frames52 = {52};
	
	public static final short[] frames408 = {408, 409, 410};
	public static final short[] frames411 = {411, 412, 410};
	public static final short[] frames445 = {445, 446, 410};
	
	public static final short[] frames432 = {432, 433, 410};
	public static final short[] frames428 = {428, 429};
	
	public static final short[] frames430 = {430, 431};
	public static final short[] frames413 = {413, 414};
	
	
	public static final short[] frames386 = {386, 387, 388, 389, 390};
	public static final short[] frames657 = {657};
	public static final short[] frames434 = {434, 435};
	
	
	
	
	public static final short[] frames436 = {436, 437};
	public static final short[] frames438 = {438, 439};
	
	
	public static final short[] frames443 = {443, 444};
	public static final short[] frames440 = {440, 441, 442};
	
	
	public static final short[] frames423 = {423, 424, 425};
	public static final short[] frames419 = {419, 420};
	
	public static final short[] frames426 = {426, 427};
	public static final short[] frames417 = {417, 418};
	
	public static final short[] frames421 = {421, 422};
	public static final short[] frames415 = {415, 416};
	
	public static final short[] frames451 = {451, 452};
	public static final short[] frames453 = {453};
	
	public static final short[] frames454 = {454, 455};
	public static final short[] frames456 = {456, 457};
	
	
	public static final short[] frames449 = {449, 450};
	
	
	
	public static final short[] frames187 = {187, 188, 189};
	public static final short[] frames190 = {190, 191};
	
	
	public static final short[] frames198 = {198, 199};
	public static final short[] frames379 = {379};
	
	public static final short[] frames379Alt = {379, 380, 381};
	
	
	
	public static final short[] frames225 = {225, 226, 227};
	public static final short[] frames219 = {219, 220, 221};
	
	public static final short[] frames214 = {214, 215};
	public static final short[] frames214Alt = {214, 215};
	
	public static final short[] frames222 = {222, 223, 224};
	public static final short[] frames216 = {216, 217, 218};
	
	public static final short[] frames400 = {400, 401, 402};
	public static final short[] frames404 = {404, 405};
	
	public static final short[] frames400Alt = {400, 401};
	public static final short[] frames404Alt = {404, 405};
	
	
	
	/**
	 * Repeated values take separate positions, and each position is marked on its own. A value
	 * listed five times is therefore returned up to five times per round, so it comes up more
	 * often than a value listed once.
	 */
	public static final short[] frames458 = {458, 458, 458, 458, 458,
		464, 464, 464, 464, 464, 464, 464,
		472, 472, 472, 476, 476, 476, 476,
		481, 481, 481, 485, 487, 487, 
		490, 493, 496, 498, 500, 
		658
		};
	public static final short[] frames459 = {459, 460, 461, 462, 463, 
		465, 466, 467, 468, 469, 470, 471,
		473, 474, 475, 477, 478, 479, 480,
		482, 483, 484, 486, 
		488, 489, 
		491, 494, 497, 499, 501, 502
		};
	
	/**
	 * This table also repeats one value many times. Within a round, 505 is drawn twelve times for
	 * each single draw of 503.
	 */
	public static final short[] frames503 = {503,  505,  505,  505,  505,  505,  505,  505,  505,  505,  505,  505,  505};
	public static final short[] frames504 = {504,  506,  507,  508,  509,  510,  511,  512,  513,  514,  515,  516,  517};
	
	public static final short[] frames130 = {130, 131};
	public static final short[] frames141 = {141, 142, 143};
	public static final short[] frames144 = {144, 145, 146};
	public static final short[] frames147 = {147, 148};
	public static final short[] frames149 = {149, 150, 151};
	
	
	public static final short[] frames90 = {90, 91};
	public static final short[] frames92 = {92, 93, 94};
	public static final short[] frames241 = {241, 242, 243};
	public static final short[] frames244 = {244, 245, 246};
	public static final short[] frames247 = {247, 248, 249};
	public static final short[] frames250 = {250, 251, 252};
	public static final short[] frames253 = {253, 254, 255};
	public static final short[] frames256 = {256, 257, 258};
	public static final short[] frames259 = {259, 260, 261};
	public static final short[] frames262 = {262, 263, 264};
	public static final short[] frames265 = {265, 266, 267};
	public static final short[] frames268 = {268, 269, 270};
	public static final short[] frames271 = {271, 272, 273};
	public static final short[] frames274 = {274, 275, 276};
	public static final short[] frames277 = {277, 278, 279};
	public static final short[] frames280 = {280, 281, 282};
	public static final short[] frames283 = {283, 284, 285};
	public static final short[] frames286 = {286, 287, 288};
	public static final short[] frames289 = {289, 290, 291};
	public static final short[] frames292 = {292, 293, 294};
	public static final short[] frames295 = {295, 296, 297};
	public static final short[] frames298 = {298, 299, 300};
	public static final short[] frames301 = {301, 302, 303};
	public static final short[] frames304 = {304, 305, 306};
	
	
	
	
	
	public static final short[] frames99 = {99, 100};
	public static final short[] frames121 = {121, 122};
	public static final short[] frames123 = {123, 124};
	public static final short[] frames125 = {125, 126};
	public static final short[] frames127 = {127, 128, 129};
	
	
	
	public static final short[] frames95 = {95, 96, 97, 98};
	
	public static final short[] frames333 = {333, 334};
	public static final short[] frames335 = {335};
	public static final short[] frames336 = {336};
	public static final short[] frames337 = {337};
	public static final short[] frames338 = {338};
	public static final short[] frames339 = {339};
	public static final short[] frames340 = {340};
	public static final short[] frames341 = {341};
	public static final short[] frames342 = {342};
	public static final short[] frames343 = {343};
	
	
	
	public static final short[] frames53 = {53, 54, 55, 56, 57, 58, 59, 60};
	public static final short[] frames65 = {65};
	
	public static final short[] frames84 = {84, 85};
	public static final short[] frames66 = {66, 67};
	public static final short[] frames68 = {68, 69};
	public static final short[] frames70 = {70, 71};
	public static final short[] frames72 = {72, 73};
	public static final short[] frames82 = {82, 83};
	public static final short[] frames81 = {81};
	public static final short[] frames74 = {74, 75, 76};
	public static final short[] frames77 = {77, 78};
	public static final short[] frames86 = {86, 87};
	public static final short[] frames88 = {88, 89};
	public static final short[] frames79 = {79, 80};
	
	public static final short[] frames344 = {344, 345};
	public static final short[] frames344Alt = {344};
	public static final short[] frames345 = {345};
	public static final short[] frames366 = {366, 367, 368};
	public static final short[] frames173 = {173, 174};
	public static final short[] frames447 = {447};
	/**
	 * This array holds the same values as frames53 but is a separate object, so its marks and
	 * rounds are independent of frames53.
	 */
	public static final short[] frames53Alt = {53, 54, 55, 56, 57, 58, 59, 60};
	public static final short[] frames392 = {392, 393, 394, 395};
	public static final short[] frames176 = {176, 177, 178, 179, 180};
	public static final short[] frames181 = {181, 182, 183, 184, 185};
	public static final short[] frames396 = {396, 397, 398, 399};
	public static final short[] frames152 = {152, 153, 154, 155};
	public static final short[] frames156 = {156, 157, 158};
	public static final short[] frames159 = {159, 160, 161, 162};
	public static final short[] frames163 = {163, 164, 165};
	public static final short[] frames331 = {331, 332};
	public static final short[] frames101 = {101, 102, 103, 104};
	public static final short[] frames105 = {105, 106, 107, 108};
	public static final short[] frames167 = {167, 168};
	public static final short[] frames169 = {169, 170, 171, 172};
	public static final short[] frames186 = {186};
	public static final short[] frames448 = {448};
	public static final short[] frames196 = {196, 197};
	public static final short[] frames360 = {360};
	public static final short[] frames133 = {133, 134, 135, 136, 137, 138, 139, 140};
	public static final short[] frames134 = {134, 136};
	
	public static final short[] frames703 = {703};
	
	
	public static final short[] frames206 = {206, 207};
	public static final short[] frames208 = {208, 209};
	public static final short[] frames210 = {210, 211};
	public static final short[] frames212 = {212, 213};
	
	
	
	
	
	public static final short[] frames229 = {229};
	public static final short[] frames228 = {228};
	
	public static final short[] frames704 = {704};
	public static final short[] frames705 = {705};
	
	
	public static final short[] frames526 = {526, 530, 534, 538, 
		542, 546, 550, 554, 558, 562, 566, 570, 
		574, 578, 582, 586, 590, 594, 598, 602, 
		606, 610, 625};
	public static final short[] frames529 = {529, 533, 537, 541, 
		545, 549, 553, 557, 561, 565, 569, 573, 
		577, 581, 585, 589, 593, 597, 601, 605, 
		609, 613, 658};
	public static final short[] frames528 = {528, 532,  536,  540,  544,  548,  552,  556,  560,  564,  568,  572, 
		576,  580,  584,  588,  592,  596,  600,  604,  608,  612,  658};
	public static final short[] frames518 = {518,  519,  520,  521,  522,  523,  524};
	public static final short[] frames707 = {707,  708,  711,  710,  712};
	public static final short[] frames713 = {713,  714};
	public static final short[] frames715 = {715,  716,  720,  721,  722};
	public static final short[] frames715Alt = {715,  717,  718,  719};
	public static final short[] frames723 = {723,  724};
	public static final short[] frames725 = {725,  726};
	
	
	
	
	public static final short[] frames40 = {40};
	public static final short[] frames37 = {37};
	public static final short[] frames51 = {51};
	
	public static final short[] frames193 = {193, 194, 195};
	public static final short[] frames200 = {200, 201, 202};
	public static final short[] frames203 = {203};
	public static final short[] frames204 = {204, 205};
	public static final short[] frames235 = {235, 236, 237, 238, 239, 240};
	public static final short[] frames348 = {348, 349, 350};
	public static final short[] frames351 = {351, 352, 353};
	public static final short[] frames354 = {354, 355, 356};
	public static final short[] frames358 = {358, 359};
	
	public static final short[] frames230 = {230, 231};
	public static final short[] frames232 = {232};
	public static final short[] frames233 = {233};
	public static final short[] frames234 = {234};
	
	public static final short[] frames363 = {363, 364, 365};
	
	public static final short[] frames369 = {369};
	public static final short[] frames371 = {371, 372};
	public static final short[] frames373 = {373, 374};
	public static final short[] frames370 = {370};
	
	public static final short[] frames382 = {382, 383};
	public static final short[] frames384 = {384, 385};
	
	/**
	 * Private constructor: every member is static, so no instance is ever created.
	 */
	private SpriteIndex() {}
	
	/**
	 * Picks a random entry of the given array that has not been used yet.
	 * Used entries are marked by adding 742 to them; once all are used,
	 * the marks are removed and a new round starts.
	 */
	public static TextLabel pickFrame(short[] index) {
		// An empty table yields a new label for frame 658 through newLabel. Every other path uses
		// getLabel instead.
		if (index.length == 0) {
			return SpriteRenderer.newLabel(658);
		
			
		} else if (index.length == 1) {
			// A single-entry table is returned directly. It is never marked and lastIndex is not
			// updated.
			return SpriteRenderer.getLabel(index[0]);
	
		} else {
			short[] indexes = index;
			
			// Records what the sampled positions hold: true means the position was drawn and found
			// marked. A position not yet sampled stays false even if its entry is marked, so the
			// loop keeps drawing until it samples every position.
			boolean[] visited = new boolean[index.length];
			
			int tileIndex = 0;
			boolean allVisited = false;
			do {
				// nextInt(bound) returns a value from 0 to bound - 1, so the result is never
				// negative and the remainder below is always a valid position.
				int next = random.nextInt(Integer.MAX_VALUE);
				if (next < 0)
					next = -next;
				tileIndex = next % indexes.length;
				
				// An entry counts as marked when it exceeds 742. This works because marking adds
				// 742 and every frame number shown is above zero. For example, 44 becomes 786, and
				// 786 > 742.
				if (indexes[tileIndex] > 600 + 142)
					visited[tileIndex] = true;
				else
					visited[tileIndex] = false;
				
				// The loop stops when it draws an unmarked position, or when it has drawn every
				// position and found each one marked. With random draws, the second case ends only
				// once each position has come up at least once.
				allVisited = true;
				for (int j = 0; j < visited.length; ++j) {
					if (!visited[j]) {
						allVisited = false;
						break;
					}
				}
			} while (!allVisited && visited[tileIndex]);

			int vacancy = -1;
			// The loop can only end with an unmarked draw or a full set of marks. A false value at
			// the last draw therefore means a free position was found.
			if (!visited[tileIndex])
				vacancy = tileIndex;
			
			if (vacancy != -1) {
				// The frame number is read before marking, so the caller always receives the real
				// frame number and never the raised value.
				short frame = indexes[vacancy];
				// The compound assignment narrows back to short. The largest shown frame, 726,
				// becomes 1468, which still fits. For example, frames44 {44, 45, 46} with position
				// 1 drawn becomes {44, 787, 46}, and this call returns 45.
				indexes[vacancy] += 600 + 142;
			
				lastIndex = vacancy;
				
				return SpriteRenderer.getLabel(frame);
			} else {
				// Every entry is marked, so 742 is taken off each one to restore the original
				// numbers. For example, {786, 787, 788} goes back to {44, 45, 46}.
				for (int i = 0; i < indexes.length; ++i)
					indexes[i] -= 600 + 142;
				
				// After the reset no entry is marked, so the recursive call finds a free position
				// and returns at once. The recursion is at most one level deep.
				return pickFrame(index);
			}
		}
	}
}
