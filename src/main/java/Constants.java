/*
 * Chooses string ids at random from fixed pools, returning each entry once per round by marking
 * picked entries in place. GetRandomSDKStringFromArray calls pickIndex, which draws random
 * positions from the shared clock-seeded Random and skips entries already raised above 726. The
 * chosen entry is then raised by 726, and its real id is turned into a string. When pickIndex
 * reports every entry marked, clearMarks lowers them all by 726 and the pick repeats, starting a
 * new round. The pool arrays, the Random and ms_iLastRandomSDKStringIndex are all shared static
 * state, so the marks left by one call shape the next call on the same pool.
 */
import java.util.Random;

import com.ea.sdk.SDKString;

/**
 * Picks string ids at random, avoiding repeats within a pool until every id in it has been used.
 */
public final class Constants {

    /**
     * Seeded from the clock, so picks differ from run to run.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    /**
     * Position in its pool (not the string id) of the last pick from a pool of two or more.
     */
    public static int ms_iLastRandomSDKStringIndex = -1;

    /**
     * The private constructor keeps the class from being instantiated from outside; every member
     * is static.
     */
    private Constants() {
    }

    /**
     * Result lies in 0..max-1 for positive max; max of 0 throws ArithmeticException.
     */
    public static int getRandomInt(int max) {
        // Math.abs of Integer.MIN_VALUE % max is still non-negative because the remainder is taken
        // first.
        return Math.abs(random.nextInt() % max);
    }

    /**
     * True when every flag is set, including for an empty array.
     */
    private static boolean allSet(boolean[] flags) {
        int len = flags.length;

        for(int i = 0; i < len; i++) {
            // The first cleared flag ends the scan, so the method returns as soon as one slot is
            // not yet known to be marked.
            if (!flags[i]) {
                return false;
            }
        }

        return true;
    }

    // Ids above 726 are marked as already picked; this clears the marks
    private static void clearMarks(short[] arr) {
        // Subtracts the offset from every entry without checking which entries were marked, so it
        // must only run when all entries are marked, as GetRandomSDKStringFromArray does.
        for(int i = 0; i < arr.length; ++i)
            arr[i] = (short) (arr[i] - 726);
    }

    /**
     * Draws random slots until it finds an unmarked one, returning -1 once every slot has been
     * seen marked.
     */
    private static int pickIndex(short[] arr) {
        // flags[i] becomes true only after slot i has been drawn and found marked, so a slot never
        // drawn stays false and blocks the all-marked exit. In a pool of 3, -1 cannot come back
        // until each of the 3 slots has been drawn at least once.
        boolean[] flags = new boolean[arr.length];
        // The do-while overwrites idx on its first pass, so this starting 0 is never the result.
        int idx = 0;

        // The loop repeats only while the slot just drawn is marked and some slot is not yet known
        // to be marked; an unmarked draw ends it at once.
        do {
            // rand holds the raw 32-bit draw, which may be negative before the adjustment below.
            int rand;
            // Negating rand + 1 keeps Integer.MIN_VALUE non-negative, so the modulo below stays a
            // valid index.
            if((rand = random.nextInt()) < 0) rand = -(rand + 1);

            // With rand non-negative, the remainder lies in 0..length-1; for example rand 7 in a
            // pool of 3 gives slot 1.
            idx = rand % arr.length;
            // An entry above 726 is treated as already used in this round.
            flags[idx] = arr[idx] > 726;
        } while (!allSet(flags) && flags[idx]);

        // On exit, either flags[idx] is false, so an unmarked slot was found and is returned, or
        // every flag is true, so all slots are marked and -1 asks the caller to reset.
        return !flags[idx] ? idx : -1;
    }

    /**
     * Marks the chosen entry by adding 726 in place, so the group arrays are shared mutable state
     * across calls.
     */
    public static SDKString GetRandomSDKStringFromArray(short[] arr) {
        // An empty group falls back to the fixed id 651.
        if(arr.length == 0) return GfxManager.getString(651);

        // A single-id group is never marked, so it always returns that id.
        if(arr.length == 1) return GfxManager.getString(arr[0]);

        // pickIndex is reached only for pools of two or more entries, since the shorter cases have
        // returned above.
        int idx;
        // A result of -1 means every entry of the pool is currently above 726.
        if((idx = pickIndex(arr)) != -1) {
            // The id is read before the mark is added, so the string lookup below uses the real
            // id, not the raised value.
            short id = arr[idx];
            // For example id 44 becomes 770, which stays under the short maximum; ids must stay at
            // or below 726 for the mark test and the unmarking to work.
            arr[idx] = (short) (arr[idx] + 726);
            // Records the position in the pool, not the string id.
            ms_iLastRandomSDKStringIndex = idx;
            return GfxManager.getString(id);
        } else {
            // Once every entry is marked, all marks are cleared and the pick is retried; the
            // recursion goes one level deep because the cleared group has unmarked entries.
            clearMarks(arr);
            // The recursive call runs on the same array, now holding its real ids again, and marks
            // one of them afresh as the first pick of a new round.
            return GetRandomSDKStringFromArray(arr);
        }

    }
    /**
     * Pools of string ids for GetRandomSDKStringFromArray; every entry must not exceed 726, and
     * because it changes entries in place, a pool's contents vary while in use.
     */
    public static final short[] S_Intro_LetsContinue = {
            633, 634
    };
    public static final short[] S_Intro_PlayerJustPlayed = {
            635
    };
    /**
     * final fixes only the array reference; GetRandomSDKStringFromArray still changes the entries,
     * so reading a pool directly can show ids raised by 726.
     */
    public static final short[] S_DONDIntro2ndGame_RollNames = {
            44, 45
    };
    /**
     * With four entries, each of the ids 46 to 49 comes back once in every round of four picks on
     * this pool.
     */
    public static final short[] S_GameIntro_DOND = {
            46, 47, 48, 49
    };
    public static final short[] S_GameIntroButBeware_DOND = {
            51
    };
    public static final short[] S_GameIntro_QP = {
            407, 408, 409
    };
    /**
     * The seasonal intro pools each hold 409 beside their own ids; as separate arrays, marking 409
     * in one leaves it unmarked in the others.
     */
    public static final short[] S_GameIntro_QP_Christmas = {
            410, 411, 409
    };
    public static final short[] S_GameIntro_QP_Easter = {
            444, 445, 409
    };
    public static final short[] S_GameIntro_QP_Halloween = {
            431, 432, 409
    };
    public static final short[] S_Seasonal_End_Good = {
            427, 428
    };
    public static final short[] S_Seasonal_End_Bad = {
            429, 430
    };
    public static final short[] S_Seasonal_Pre_Intro = {
            412, 413
    };
    public static final short[] S_GameIntro_BTB = {
            385, 386, 387, 388, 389
    };
    public static final short[] S_GameIntro_WWYDN = {
            650
    };
    public static final short[] S_QP_Halloween_Game = {
            433, 434
    };
    public static final short[] S_QP_Halloween_Controls = {
            435, 436
    };
    public static final short[] S_QP_Halloween_Treat = {
            437, 438
    };
    public static final short[] S_QP_Halloween_Trick = {
            442, 443
    };
    public static final short[] S_QP_Halloween_Trips = {
            439, 440, 441
    };
    public static final short[] S_QP_Christmas_Trips = {
            422, 423, 424
    };
    public static final short[] S_QP_Christmas_Good = {
            418, 419
    };
    public static final short[] S_QP_Christmas_Bad = {
            425, 426
    };
    public static final short[] S_QP_Christmas_Controls = {
            416, 417
    };
    public static final short[] S_QP_Christmas_Controls_Trip = {
            420, 421
    };
    public static final short[] S_QP_Christmas_Game = {
            414, 415
    };
    public static final short[] S_QP_Easter_Game = {
            450, 451
    };
    public static final short[] S_QP_Easter_Controls = {
            452
    };
    public static final short[] S_QP_Easter_Good = {
            453, 454
    };
    public static final short[] S_QP_Easter_Bad = {
            455, 456
    };
    public static final short[] S_QP_Easter_EggIntro = {
            448, 449
    };
    public static final short[] S_AcceptedBankersOffer = {
            186, 187, 188
    };
    public static final short[] S_AcceptedBankersOffer2 = {
            189, 190
    };
    public static final short[] S_BankerOffersSwap = {
            197, 198
    };
    public static final short[] S_NormalMode_EndGame_NoDeal_NoSwap_Win_NoSwapOffered = {
            378
    };
    public static final short[] S_NormalMode_EndGame_Deal_NoSwap_Win_NoSwapOffered = {
            378, 379, 380
    };
    public static final short[] S_NormalMode_EndGame_NoDeal_NoSwap_Win_SwapOffered = {
            224, 225, 226
    };
    public static final short[] S_NormalMode_EndGame_NoDeal_Swap_Win_SwapOffered = {
            218, 219, 220
    };
    public static final short[] S_NormalMode_EndGame_Deal_NoSwap_NoWin_NoSwapOffered = {
            213, 214
    };
    /**
     * Same ids as the Deal variant above, but in its own array, so a pick from one pool does not
     * change the marks of the other.
     */
    public static final short[] S_NormalMode_EndGame_NoDeal_NoSwap_NoWin_NoSwapOffered = {
            213, 214
    };
    public static final short[] S_NormalMode_EndGame_NoDeal_NoSwap_NoWin_SwapOffered = {
            221, 222, 223
    };
    public static final short[] S_NormalMode_EndGame_NoDeal_Swap_NoWin_SwapOffered = {
            215, 216, 217
    };
    public static final short[] S_BankerMode_EndGame_RightToDeal = {
            399, 400, 401
    };
    public static final short[] S_BankerMode_EndGame_WrongToDeal = {
            403, 404
    };
    /**
     * Uses two of the three ids in S_BankerMode_EndGame_RightToDeal; its marks are kept apart from
     * that pool's.
     */
    public static final short[] S_BankerMode_EndGame_RightToGamble = {
            399, 400
    };
    /**
     * Same ids as S_BankerMode_EndGame_WrongToDeal, held in a separate array with its own marks.
     */
    public static final short[] S_BankerMode_EndGame_WrongToGamble = {
            403, 404
    };

    /**
     * Repeated ids raise their chance of being picked, and each copy is marked on its own, so an
     * id can come up more than once per round.
     */
    public static final short[] S_Help_Titles = {
            457, 457, 460, 460, 460, 460, 460, 460, 460,
            468, 468, 468, 472, 472, 472, 472,
            477, 477, 477, 481, 483, 483,
            486, 486, 489, 489, 492, 494,
            496, 1111
    };

    /**
     * Holds 30 entries, the same count as S_Help_Titles.
     */
    public static final short[] S_Help_Paragraphs = {
            458, 459, 461, 462, 463, 464, 465, 466, 467,
            469, 470, 471, 473, 474, 475, 476,
            478, 479, 480, 482, 484, 485,
            487, 488, 490, 491, 493, 495,
            497, 498
    };

    // One title per about page: ABOUT_NAME over the first page, ABOUT_CREDITS over the rest.
    public static final short[] S_About_Titles = {
            499, 501, 501, 501, 501, 501, 501, 501, 501, 501, 501, 501, 501
    };
    /**
     * Holds 13 entries, the same count as S_About_Titles.
     */
    public static final short[] S_About_Paragraphs = {
            500, 502, 503, 504, 505, 506, 507,
            508, 509, 510, 511, 512, 513
    };
    public static final short[] S_PlayerOpenBox = {
            129, 130
    };
    public static final short[] S_PlayerOpen_lowblue = {
            140, 141, 142
    };
    public static final short[] S_PlayerOpen_highblue = {
            143, 144, 145
    };
    public static final short[] S_PlayerOpen_lowred = {
            146, 147
    };
    public static final short[] S_PlayerOpen_highred = {
            148, 149, 150
    };
    public static final short[] S_OpenBox_Opened1pFirstRound = {
            89, 90
    };
    /**
     * Three ids against two in the pool above, so each id here comes back once in every round of
     * three picks.
     */
    public static final short[] S_OpenBox_Opened250kFirstRound = {
            91, 92, 93
    };
    /**
     * The contestant pools from here to 250k each hold three consecutive ids, running from 240
     * through 305 across the 22 pools.
     */
    public static final short[] S_OpenBox_Contestant_1p = {
            240, 241, 242
    };
    public static final short[] S_OpenBox_Contestant_10p = {
            243, 244, 245
    };
    public static final short[] S_OpenBox_Contestant_50p = {
            246, 247, 248
    };
    public static final short[] S_OpenBox_Contestant_1 = {
            249, 250, 251
    };
    public static final short[] S_OpenBox_Contestant_5 = {
            252, 253, 254
    };
    public static final short[] S_OpenBox_Contestant_10 = {
            255, 256, 257
    };
    public static final short[] S_OpenBox_Contestant_50 = {
            258, 259, 260
    };
    public static final short[] S_OpenBox_Contestant_100 = {
            261, 262, 263
    };
    public static final short[] S_OpenBox_Contestant_250 = {
            264, 265, 266
    };
    public static final short[] S_OpenBox_Contestant_500 = {
            267, 268, 269
    };
    public static final short[] S_OpenBox_Contestant_750 = {
            270, 271, 272
    };
    public static final short[] S_OpenBox_Contestant_1k = {
            273, 274, 275
    };
    public static final short[] S_OpenBox_Contestant_3k = {
            276, 277, 278
    };
    public static final short[] S_OpenBox_Contestant_5k = {
            279, 280, 281
    };
    public static final short[] S_OpenBox_Contestant_10k = {
            282, 283, 284
    };
    public static final short[] S_OpenBox_Contestant_15k = {
            285, 286, 287
    };
    public static final short[] S_OpenBox_Contestant_20k = {
            288, 289, 290
    };
    public static final short[] S_OpenBox_Contestant_35k = {
            291, 292, 293
    };
    public static final short[] S_OpenBox_Contestant_50k = {
            294, 295, 296
    };
    public static final short[] S_OpenBox_Contestant_75k = {
            297, 298, 299
    };
    public static final short[] S_OpenBox_Contestant_100k = {
            300, 301, 302
    };
    public static final short[] S_OpenBox_Contestant_250k = {
            303, 304, 305
    };
    public static final short[] S_CutScene_250k = {
            98, 99
    };
    /**
     * The Noel pools for 35k to 100k use consecutive ids 120 to 128, while the Noel 250k pool
     * below uses 94 to 97.
     */
    public static final short[] S_OpenBox_Noel_35k = {
            120, 121
    };
    public static final short[] S_OpenBox_Noel_50k = {
            122, 123
    };
    public static final short[] S_OpenBox_Noel_75k = {
            124, 125
    };
    public static final short[] S_OpenBox_Noel_100k = {
            126, 127, 128
    };
    public static final short[] S_OpenBox_Noel_250k = {
            94, 95, 96, 97
    };
    public static final short[] S_OpenBox_Noel_1pAD = {
            332, 333
    };
    /**
     * From here to the 250kAD pool, each pool holds a single id, 334 to 342, so every call on one
     * of them yields the same string.
     */
    public static final short[] S_OpenBox_Noel_10pAD = {
            334
    };
    public static final short[] S_OpenBox_Noel_50pAD = {
            335
    };
    public static final short[] S_OpenBox_Noel_1AD = {
            336
    };
    public static final short[] S_OpenBox_Noel_5AD = {
            337
    };
    public static final short[] S_OpenBox_Noel_35kAD = {
            338
    };
    public static final short[] S_OpenBox_Noel_50kAD = {
            339
    };
    public static final short[] S_OpenBox_Noel_75kAD = {
            340
    };
    public static final short[] S_OpenBox_Noel_100kAD = {
            341
    };
    public static final short[] S_OpenBox_Noel_250kAD = {
            342
    };
    /**
     * S_WelcomeToGame holds the same eight ids in a separate array, so picks from the two pools
     * are tracked apart.
     */
    public static final short[] S_Intro_PlayerIsGoingToPlay = {
            52, 53, 54, 55, 56, 57, 58, 59
    };
    public static final short[] S_Intro_GoodLuck = {
            64
    };
    public static final short[] S_RoundSummary_Deal_GoodRound = {
            83, 84
    };
    public static final short[] S_RoundSummary_NoDeal_GoodRound = {
            65, 66
    };
    public static final short[] S_RoundSummary_NoDeal_GoodRound_2P5In = {
            67, 68
    };
    public static final short[] S_RoundSummary_NoDeal_GoodRound_2P5In_AlmostBlue = {
            69, 70
    };
    public static final short[] S_RoundSummary_NoDeal_GoodRound_NoReds = {
            71, 72
    };
    public static final short[] S_RoundSummary_Deal_BadRound = {
            81, 82
    };
    public static final short[] S_RoundSummary_Deal_BadRound_23p5 = {
            80
    };
    public static final short[] S_RoundSummary_NoDeal_BadRound = {
            73, 74, 75
    };
    public static final short[] S_RoundSummary_NoDeal_BadRound_35in = {
            76, 77
    };
    public static final short[] S_RoundSummary_Deal_AllBlueRound = {
            85, 86
    };
    public static final short[] S_RoundSummary_Deal_AllRedRound = {
            87, 88
    };
    public static final short[] S_RoundSummary_NoDeal_AllRedRound = {
            78, 79
    };
    public static final short[] S_RoundSummary_NoDeal_Opened250k = {
            343, 344
    };
    /**
     * Each of these two one-id pools holds one id from S_RoundSummary_NoDeal_Opened250k, and
     * picking from them leaves that pool's marks unchanged.
     */
    public static final short[] S_RoundSummary_NoDeal_Opened250k_100k = {
            343
    };
    public static final short[] S_RoundSummary_NoDeal_Opened250k_3p5 = {
            344
    };
    public static final short[] S_PreDealOrNoDeal_Contestant = {
            365, 366, 367
    };
    public static final short[] S_PreDealOrNoDeal_Noel = {
            172, 173
    };
    public static final short[] S_PreDealOrNoDeal_Noel_Easter = {
            446
    };
    public static final short[] S_WelcomeToGame = {
            52, 53, 54, 55, 56, 57, 58, 59
    };
    public static final short[] S_AskForAdvice = {
            391, 392, 393, 394
    };
    public static final short[] S_AdviceToDeal = {
            175, 176, 177, 178, 179
    };
    public static final short[] S_AdviceToNoDeal = {
            180, 181, 182, 183, 184
    };
    public static final short[] S_ThanksForAdvice = {
            395, 396, 397, 398
    };
    public static final short[] S_LetsSeeWhatBankerThinks = {
            151, 152, 153, 154
    };
    public static final short[] S_OnPhoneToBanker1 = {
            155, 156, 157
    };
    public static final short[] S_OnPhoneToBanker2 = {
            158, 159, 160, 161
    };
    public static final short[] S_OnPhoneToBanker3 = {
            162, 163, 164
    };
    public static final short[] S_250Opened1noel = {
            330, 331
    };
    public static final short[] S_250Opened2player = {
            100, 101, 102, 103
    };
    public static final short[] S_250Opened3noel = {
            104, 105, 106, 107
    };
    public static final short[] S_PostCallBanter1 = {
            166, 167
    };
    public static final short[] S_PostCallBanter1_2P5 = {
            168, 169, 170, 171
    };
    public static final short[] S_XXPoundsDealOrNoDeal = {
            185
    };
    public static final short[] S_XXPoundsDealOrNoDeal_Easter = {
            447
    };
    public static final short[] S_WouldHaveOffered = {
            195, 196
    };
    public static final short[] S_CrazyChairNoelsInstruction = {
            359
    };
    public static final short[] S_sPlayerOpenBox_GoodLuck = {
            132, 133, 134, 135, 136, 137, 138, 139
    };
    /**
     * Two ids shared with S_sPlayerOpenBox_GoodLuck, marked separately from it.
     */
    public static final short[] S_sPlayerOpenBox_GoodLuck_IADealt = {
            133, 135
    };
    public static final short[] S_EndGame_LetsSeeWhatBankerOffered = {
            696
    };
    public static final short[] S_EndGame_DealPart1 = {
            205, 206
    };
    public static final short[] S_EndGame_DealPart2 = {
            207, 208
    };
    public static final short[] S_EndGame_NDealPart1 = {
            209, 210
    };
    public static final short[] S_EndGame_NDealPart2 = {
            211, 212
    };
    /**
     * These four final-screen pools each hold one id, so each call on one returns the same string.
     */
    public static final short[] S_EndGame_FinalScreen_ContestantLoses = {
            228
    };
    public static final short[] S_EndGame_FinalScreen_ContestantWins = {
            227
    };
    public static final short[] S_EndGame_FinalScreenBTB_ContestantLoses = {
            697
    };
    public static final short[] S_EndGame_FinalScreenBTB_ContestantWins = {
            698
    };
    /**
     * 621 and 651 sit at the end of these lists after regular steps of 4, so they do not follow
     * the pattern of the other entries.
     */
    public static final short[] S_Contestants_Names = {
            522, 526, 530, 534, 538, 542, 546, 550, 554, 558, 562, 566, 570,
            574, 578, 582, 586, 590, 594, 598, 602, 606, 621
    };
    /**
     * Each entry is one above the S_Contestants_Locations entry at the same position, except the
     * last, where both are 651.
     */
    public static final short[] S_Contestants_Jobs = {
            525, 529, 533, 537, 541, 545, 549, 553, 557, 561, 565, 569, 573,
            577, 581, 585, 589, 593, 597, 601, 605, 609, 651
    };
    public static final short[] S_Contestants_Locations = {
            524, 528, 532, 536, 540, 544, 548, 552, 556, 560, 564, 568, 572,
            576, 580, 584, 588, 592, 596, 600, 604, 608, 651
    };
    public static final short[] S_HistoryScreen = {
            514, 515, 516, 517, 518, 519, 520
    };
    public static final short[] S_InGameMenu = {
            700, 701, 704, 703, 705
    };
    public static final short[] S_Menu_Sound = {
            706, 707
    };
    /**
     * Both select-menu pools begin with 708, each in its own array with its own marks.
     */
    public static final short[] S_Menu_SelectGame = {
            708, 709, 713, 714, 715
    };
    public static final short[] S_Menu_SelectQuickPlay = {
            708, 710, 711, 712
    };
    public static final short[] S_Menu_Options = {
            716, 717
    };
    public static final short[] S_Menu_Vibration = {
            718, 719
    };
    public static final short[] S_PreIntro = {
            40
    };
    public static final short[] S_TitleIntro = {
            37
    };
    public static final short[] S_DONDIntro2ndGame_22boxes = {
            50
    };
    public static final short[] S_RefusedBankersOffer = {
            192, 193, 194
    };
    public static final short[] S_NextRound = {
            199, 200, 201
    };
    public static final short[] S_NextRound_Seasonal = {
            202
    };
    public static final short[] S_NextRound100K250K = {
            203, 204
    };
    public static final short[] S_NoelPreGameBanter = {
            234, 235, 236, 237, 238, 239
    };
    public static final short[] S_NoelRoundSummary_1power5Opened = {
            347, 348, 349
    };
    public static final short[] S_NoelRoundSummary_2power5Opened = {
            350, 351, 352
    };
    public static final short[] S_NoelRoundSummary_3power5Opened = {
            353, 354, 355
    };
    public static final short[] S_NoelRoundSummary_OnlyBlueOpened = {
            357, 358
    };
    public static final short[] S_NoelEndOfGameTalk = {
            229, 230
    };
    public static final short[] S_After_IA_Intro = {
            231
    };
    public static final short[] S_After_IA_Intro_Win = {
            232
    };
    public static final short[] S_After_IA_Intro_Lose = {
            233
    };
    public static final short[] S_Banker_Gamble = {
            362, 363, 364
    };
    public static final short[] S_DealOrNoDeal_Banker_Gamble = {
            368
    };
    public static final short[] S_Decision_BG_NDeal = {
            370, 371
    };
    public static final short[] S_Decision_BG_Deal = {
            372, 373
    };
    public static final short[] S_LuckyNumberBox = {
            369
    };
    public static final short[] S_DealtGambleWon = {
            381, 382
    };
    public static final short[] S_DealtGambleLost = {
            383, 384
    };

    // Id groups built but never used
    static {
        // These arrays are locals of the static block, so none of them can be reached once the
        // block ends.
        short[] group636To637 = {636, 637};
        short[] group108To110 = {108, 109, 110};
        short[] group111To113 = {111, 112, 113};
        short[] group114To115 = {114, 115};
        short[] group116To117 = {116, 117};
        short[] group118To119 = {118, 119};
        // The four ids here are the same ones held across S_EndGame_NDealPart1 and
        // S_EndGame_NDealPart2.
        short[] group209To212 = {209, 210, 211, 212};
    }
}
