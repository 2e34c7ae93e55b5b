import java.util.Random;

/**
 * Picks sound ids at random, avoiding repeats within a group until every id in it has been used.
 */
public final class RandomPicker {

    /**
     * Seeded from the clock, so picks differ from run to run.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    public static int lastIndex = -1;

    private RandomPicker() {
    }

    /**
     * Result lies in 0..max-1 for positive max; max of 0 throws ArithmeticException.
     */
    public static int randomIndex(int max) {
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
            if (!flags[i]) {
                return false;
            }
        }

        return true;
    }

    // Ids above 726 are marked as already picked; this clears the marks
    private static void resetWeights(short[] arr) {
        // Subtracts the offset from every entry without checking which entries were marked, so it
        // must only run when all entries are marked, as pickSound does.
        for(int i = 0; i < arr.length; ++i)
            arr[i] = (short) (arr[i] - 726);
    }

    /**
     * Draws random slots until it finds an unmarked one, returning -1 once every slot has been
     * seen marked.
     */
    private static int pickIndex(short[] arr) {
        boolean[] flags = new boolean[arr.length];
        int idx = 0;

        do {
            int rand;
            // Integer.MIN_VALUE stays negative after negation, which would make the modulo below
            // negative and the array access throw.
            if((rand = random.nextInt()) < 0) rand = -rand;

            idx = rand % arr.length;
            // An entry above 726 is treated as already used in this round.
            flags[idx] = arr[idx] > 726;
        } while (!allSet(flags) && flags[idx]);

        return !flags[idx] ? idx : -1;
    }

    /**
     * Marks the chosen entry by adding 726 in place, so the group arrays are shared mutable state
     * across calls.
     */
    public static Sound pickSound(short[] arr) {
        // An empty group falls back to the fixed id 651.
        if(arr.length == 0) return SoundBank.fallback(651);

        // A single-id group is never marked, so it always returns that id.
        if(arr.length == 1) return SoundBank.get(arr[0]);

        int idx;
        if((idx = pickIndex(arr)) != -1) {
            short id = arr[idx];
            // For example id 44 becomes 770, which stays under the short maximum; ids must stay at
            // or below 726 for the mark test and the unmarking to work.
            arr[idx] = (short) (arr[idx] + 726);
            // Records the position in the group, not the sound id.
            lastIndex = idx;
            return SoundBank.get(id);
        } else {
            // Once every entry is marked, all marks are cleared and the pick is retried; the
            // recursion goes one level deep because the cleared group has unmarked entries.
            resetWeights(arr);
            return pickSound(arr);
        }

    }
    /**
     * Groups of ids for pickSound; every entry must not exceed 726, and because pickSound changes
     * entries in place, a group's contents vary while in use.
     */
    public static final short[] idGroup633To634 = {
            633, 634
    };
    public static final short[] idGroup635 = {
            635
    };
    public static final short[] idGroup44To45 = {
            44, 45
    };
    public static final short[] idGroup46To49 = {
            46, 47, 48, 49
    };
    public static final short[] idGroup51 = {
            51
    };
    public static final short[] idGroup407To409 = {
            407, 408, 409
    };
    public static final short[] idGroup410To409 = {
            410, 411, 409
    };
    public static final short[] idGroup444To409 = {
            444, 445, 409
    };
    public static final short[] idGroup431To409 = {
            431, 432, 409
    };
    public static final short[] idGroup427To428 = {
            427, 428
    };
    public static final short[] idGroup429To430 = {
            429, 430
    };
    public static final short[] idGroup412To413 = {
            412, 413
    };
    public static final short[] idGroup385To389 = {
            385, 386, 387, 388, 389
    };
    public static final short[] idGroup650 = {
            650
    };
    public static final short[] idGroup433To434 = {
            433, 434
    };
    public static final short[] idGroup435To436 = {
            435, 436
    };
    public static final short[] idGroup437To438 = {
            437, 438
    };
    public static final short[] idGroup442To443 = {
            442, 443
    };
    public static final short[] idGroup439To441 = {
            439, 440, 441
    };
    public static final short[] idGroup422To424 = {
            422, 423, 424
    };
    public static final short[] idGroup418To419 = {
            418, 419
    };
    public static final short[] idGroup425To426 = {
            425, 426
    };
    public static final short[] idGroup416To417 = {
            416, 417
    };
    public static final short[] idGroup420To421 = {
            420, 421
    };
    public static final short[] idGroup414To415 = {
            414, 415
    };
    public static final short[] idGroup450To451 = {
            450, 451
    };
    public static final short[] idGroup452 = {
            452
    };
    public static final short[] idGroup453To454 = {
            453, 454
    };
    public static final short[] idGroup455To456 = {
            455, 456
    };
    public static final short[] idGroup448To449 = {
            448, 449
    };
    public static final short[] idGroup186To188 = {
            186, 187, 188
    };
    public static final short[] idGroup189To190 = {
            189, 190
    };
    public static final short[] idGroup197To198 = {
            197, 198
    };
    public static final short[] idGroup378 = {
            378
    };
    public static final short[] idGroup378To380 = {
            378, 379, 380
    };
    public static final short[] idGroup224To226 = {
            224, 225, 226
    };
    public static final short[] idGroup218To220 = {
            218, 219, 220
    };
    public static final short[] idGroup213To214 = {
            213, 214
    };
    public static final short[] idGroup213To214Second = {
            213, 214
    };
    public static final short[] idGroup221To223 = {
            221, 222, 223
    };
    public static final short[] idGroup215To217 = {
            215, 216, 217
    };
    public static final short[] idGroup399To401 = {
            399, 400, 401
    };
    public static final short[] idGroup403To404 = {
            403, 404
    };
    public static final short[] idGroup399To400 = {
            399, 400
    };
    public static final short[] idGroup403To404Second = {
            403, 404
    };

    /**
     * Repeated ids raise their chance of being picked, and each copy is marked on its own, so an
     * id can come up more than once per round.
     */
    public static final short[] idGroup457To1111 = {
            457, 457, 460, 460, 460, 460, 460, 460, 460,
            468, 468, 468, 472, 472, 472, 472,
            477, 477, 477, 481, 483, 483,
            486, 486, 489, 489, 492, 494,
            496, 1111
    };

    public static final short[] idGroup458To498 = {
            458, 459, 461, 462, 463, 464, 465, 466, 467,
            469, 470, 471, 473, 474, 475, 476,
            478, 479, 480, 482, 484, 485,
            487, 488, 490, 491, 493, 495,
            497, 498
    };

    public static final short[] idGroup500To513 = {
            500, 502, 503, 504, 505, 506, 507,
            508, 509, 510, 511, 512, 513
    };
    public static final short[] idGroup129To130 = {
            129, 130
    };
    public static final short[] idGroup140To142 = {
            140, 141, 142
    };
    public static final short[] idGroup143To145 = {
            143, 144, 145
    };
    public static final short[] idGroup146To147 = {
            146, 147
    };
    public static final short[] idGroup148To150 = {
            148, 149, 150
    };
    public static final short[] idGroup89To90 = {
            89, 90
    };
    public static final short[] idGroup91To93 = {
            91, 92, 93
    };
    public static final short[] idGroup240To242 = {
            240, 241, 242
    };
    public static final short[] idGroup243To245 = {
            243, 244, 245
    };
    public static final short[] idGroup246To248 = {
            246, 247, 248
    };
    public static final short[] idGroup249To251 = {
            249, 250, 251
    };
    public static final short[] idGroup252To254 = {
            252, 253, 254
    };
    public static final short[] idGroup255To257 = {
            255, 256, 257
    };
    public static final short[] idGroup258To260 = {
            258, 259, 260
    };
    public static final short[] idGroup261To263 = {
            261, 262, 263
    };
    public static final short[] idGroup264To266 = {
            264, 265, 266
    };
    public static final short[] idGroup267To269 = {
            267, 268, 269
    };
    public static final short[] idGroup270To272 = {
            270, 271, 272
    };
    public static final short[] idGroup273To275 = {
            273, 274, 275
    };
    public static final short[] idGroup276To278 = {
            276, 277, 278
    };
    public static final short[] idGroup279To281 = {
            279, 280, 281
    };
    public static final short[] idGroup282To284 = {
            282, 283, 284
    };
    public static final short[] idGroup285To287 = {
            285, 286, 287
    };
    public static final short[] idGroup288To290 = {
            288, 289, 290
    };
    public static final short[] idGroup291To293 = {
            291, 292, 293
    };
    public static final short[] idGroup294To296 = {
            294, 295, 296
    };
    public static final short[] idGroup297To299 = {
            297, 298, 299
    };
    public static final short[] idGroup300To302 = {
            300, 301, 302
    };
    public static final short[] idGroup303To305 = {
            303, 304, 305
    };
    public static final short[] idGroup98To99 = {
            98, 99
    };
    public static final short[] idGroup120To121 = {
            120, 121
    };
    public static final short[] idGroup122To123 = {
            122, 123
    };
    public static final short[] idGroup124To125 = {
            124, 125
    };
    public static final short[] idGroup126To128 = {
            126, 127, 128
    };
    public static final short[] idGroup94To97 = {
            94, 95, 96, 97
    };
    public static final short[] idGroup332To333 = {
            332, 333
    };
    public static final short[] idGroup334 = {
            334
    };
    public static final short[] idGroup335 = {
            335
    };
    public static final short[] idGroup336 = {
            336
    };
    public static final short[] idGroup337 = {
            337
    };
    public static final short[] idGroup338 = {
            338
    };
    public static final short[] idGroup339 = {
            339
    };
    public static final short[] idGroup340 = {
            340
    };
    public static final short[] idGroup341 = {
            341
    };
    public static final short[] idGroup342 = {
            342
    };
    public static final short[] idGroup52To59 = {
            52, 53, 54, 55, 56, 57, 58, 59
    };
    public static final short[] idGroup64 = {
            64
    };
    public static final short[] idGroup83To84 = {
            83, 84
    };
    public static final short[] idGroup65To66 = {
            65, 66
    };
    public static final short[] idGroup67To68 = {
            67, 68
    };
    public static final short[] idGroup69To70 = {
            69, 70
    };
    public static final short[] idGroup71To72 = {
            71, 72
    };
    public static final short[] idGroup81To82 = {
            81, 82
    };
    public static final short[] idGroup80 = {
            80
    };
    public static final short[] idGroup73To75 = {
            73, 74, 75
    };
    public static final short[] idGroup76To77 = {
            76, 77
    };
    public static final short[] idGroup85To86 = {
            85, 86
    };
    public static final short[] idGroup87To88 = {
            87, 88
    };
    public static final short[] idGroup78To79 = {
            78, 79
    };
    public static final short[] idGroup343To344 = {
            343, 344
    };
    public static final short[] idGroup343 = {
            343
    };
    public static final short[] idGroup344 = {
            344
    };
    public static final short[] idGroup365To367 = {
            365, 366, 367
    };
    public static final short[] idGroup172To173 = {
            172, 173
    };
    public static final short[] idGroup446 = {
            446
    };
    public static final short[] idGroup52To59Second = {
            52, 53, 54, 55, 56, 57, 58, 59
    };
    public static final short[] idGroup391To394 = {
            391, 392, 393, 394
    };
    public static final short[] idGroup175To179 = {
            175, 176, 177, 178, 179
    };
    public static final short[] idGroup180To184 = {
            180, 181, 182, 183, 184
    };
    public static final short[] idGroup395To398 = {
            395, 396, 397, 398
    };
    public static final short[] idGroup151To154 = {
            151, 152, 153, 154
    };
    public static final short[] idGroup155To157 = {
            155, 156, 157
    };
    public static final short[] idGroup158To161 = {
            158, 159, 160, 161
    };
    public static final short[] idGroup162To164 = {
            162, 163, 164
    };
    public static final short[] idGroup330To331 = {
            330, 331
    };
    public static final short[] idGroup100To103 = {
            100, 101, 102, 103
    };
    public static final short[] idGroup104To107 = {
            104, 105, 106, 107
    };
    public static final short[] idGroup166To167 = {
            166, 167
    };
    public static final short[] idGroup168To171 = {
            168, 169, 170, 171
    };
    public static final short[] idGroup185 = {
            185
    };
    public static final short[] idGroup447 = {
            447
    };
    public static final short[] idGroup195To196 = {
            195, 196
    };
    public static final short[] idGroup359 = {
            359
    };
    public static final short[] idGroup132To139 = {
            132, 133, 134, 135, 136, 137, 138, 139
    };
    public static final short[] idGroup133To135 = {
            133, 135
    };
    public static final short[] idGroup696 = {
            696
    };
    public static final short[] idGroup205To206 = {
            205, 206
    };
    public static final short[] idGroup207To208 = {
            207, 208
    };
    public static final short[] idGroup209To210 = {
            209, 210
    };
    public static final short[] idGroup211To212 = {
            211, 212
    };
    public static final short[] idGroup228 = {
            228
    };
    public static final short[] idGroup227 = {
            227
    };
    public static final short[] idGroup697 = {
            697
    };
    public static final short[] idGroup698 = {
            698
    };
    /**
     * 621 and 651 sit at the end of these lists after regular steps of 4, so they do not follow
     * the pattern of the other entries.
     */
    public static final short[] idGroup522To621 = {
            522, 526, 530, 534, 538, 542, 546, 550, 554, 558, 562, 566, 570,
            574, 578, 582, 586, 590, 594, 598, 602, 606, 621
    };
    public static final short[] idGroup525To651 = {
            525, 529, 533, 537, 541, 545, 549, 553, 557, 561, 565, 569, 573,
            577, 581, 585, 589, 593, 597, 601, 605, 609, 651
    };
    public static final short[] idGroup524To651 = {
            524, 528, 532, 536, 540, 544, 548, 552, 556, 560, 564, 568, 572,
            576, 580, 584, 588, 592, 596, 600, 604, 608, 651
    };
    public static final short[] idGroup514To520 = {
            514, 515, 516, 517, 518, 519, 520
    };
    public static final short[] idGroup700To705 = {
            700, 701, 704, 703, 705
    };
    public static final short[] idGroup706To707 = {
            706, 707
    };
    public static final short[] idGroup708To715 = {
            708, 709, 713, 714, 715
    };
    public static final short[] idGroup708To712 = {
            708, 710, 711, 712
    };
    public static final short[] idGroup716To717 = {
            716, 717
    };
    public static final short[] idGroup718To719 = {
            718, 719
    };
    public static final short[] idGroup40 = {
            40
    };
    public static final short[] idGroup37 = {
            37
    };
    public static final short[] idGroup50 = {
            50
    };
    public static final short[] idGroup192To194 = {
            192, 193, 194
    };
    public static final short[] idGroup199To201 = {
            199, 200, 201
    };
    public static final short[] idGroup202 = {
            202
    };
    public static final short[] idGroup203To204 = {
            203, 204
    };
    public static final short[] idGroup234To239 = {
            234, 235, 236, 237, 238, 239
    };
    public static final short[] idGroup347To349 = {
            347, 348, 349
    };
    public static final short[] idGroup350To352 = {
            350, 351, 352
    };
    public static final short[] idGroup353To355 = {
            353, 354, 355
    };
    public static final short[] idGroup357To358 = {
            357, 358
    };
    public static final short[] idGroup229To230 = {
            229, 230
    };
    public static final short[] idGroup231 = {
            231
    };
    public static final short[] idGroup232 = {
            232
    };
    public static final short[] idGroup233 = {
            233
    };
    public static final short[] idGroup362To364 = {
            362, 363, 364
    };
    public static final short[] idGroup368 = {
            368
    };
    public static final short[] idGroup370To371 = {
            370, 371
    };
    public static final short[] idGroup372To373 = {
            372, 373
    };
    public static final short[] idGroup369 = {
            369
    };
    public static final short[] idGroup381To382 = {
            381, 382
    };
    public static final short[] idGroup383To384 = {
            383, 384
    };

    // Id groups built but never used
    static {
        short[] group636To637 = {636, 637};
        short[] group108To110 = {108, 109, 110};
        short[] group111To113 = {111, 112, 113};
        short[] group114To115 = {114, 115};
        short[] group116To117 = {116, 117};
        short[] group118To119 = {118, 119};
        short[] group209To212 = {209, 210, 211, 212};
    }
}
