import java.util.Random;

/**
 * Holds fixed pools of short codes and picks from them at random without repeats until a pool is
 * used up. The picker marks used entries inside the pool arrays themselves, so this class's state
 * lives in those arrays plus the shared Random and lastPickedIndex.
 */
public final class ShortCodePicker {

    /**
     * Seeded from the clock, so pick order differs between runs and cannot be replayed.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * Index, within whichever array was passed, of the most recent code that pickCode marked. It
     * is shared by all pools, and a reset or a single-entry pool does not change it.
     */
    static int lastPickedIndex = -1;

    /**
     * These arrays are final, but their contents are not: pickCode adds 1037 to used entries in
     * place. Anyone reading a pool directly can see values above 1037 until that pool is reset.
     */
    public static final short[] codeGroup934To935 = new short[]{934, 935};
    public static final short[] codeGroup936 = new short[]{936};
    public static final short[] codeGroup50To52 = new short[]{50, 51, 52};
    public static final short[] codeGroup53To56 = new short[]{53, 54, 55, 56};
    public static final short[] codeGroup57To58 = new short[]{57, 58};

    public static final short[] codeGroup703To705 = new short[]{703, 704, 705};
    public static final short[] codeGroup706To705 = new short[]{706, 707, 705};
    public static final short[] codeGroup740To705 = new short[]{740, 741, 705};
    public static final short[] codeGroup727To705 = new short[]{727, 728, 705};
    public static final short[] codeGroup723To724 = new short[]{723, 724};
    public static final short[] codeGroup725To726 = new short[]{725, 726};
    public static final short[] codeGroup708To709 = new short[]{708, 709};
    public static final short[] codeGroup669To673 = new short[]{669, 670, 671, 672, 673};
    public static final short[] codeGroup952 = new short[]{952};
    public static final short[] codeGroup729To730 = new short[]{729, 730};
    public static final short[] codeGroup731To732 = new short[]{731, 732};
    public static final short[] codeGroup733To734 = new short[]{733, 734};
    public static final short[] codeGroup738To739 = new short[]{738, 739};
    public static final short[] codeGroup735To737 = new short[]{735, 736, 737};
    public static final short[] codeGroup718To720 = new short[]{718, 719, 720};
    public static final short[] codeGroup714To715 = new short[]{714, 715};
    public static final short[] codeGroup721To722 = new short[]{721, 722};
    public static final short[] codeGroup712To713 = new short[]{712, 713};
    public static final short[] codeGroup716To717 = new short[]{716, 717};
    public static final short[] codeGroup710To711 = new short[]{710, 711};
    public static final short[] codeGroup746To747 = new short[]{746, 747};
    public static final short[] codeGroup748 = new short[]{748};
    public static final short[] codeGroup749To750 = new short[]{749, 750};
    public static final short[] codeGroup751To752 = new short[]{751, 752};
    public static final short[] codeGroup744To745 = new short[]{744, 745};

    public static final short[] codeGroup329To335 = new short[]{329, 330, 331, 332, 333, 334, 335};
    public static final short[] codeGroup336To337 = new short[]{336, 337};

    public static final short[] codeGroup347To348 = new short[]{347, 348};
    public static final short[] codeGroup660 = new short[]{660};
    /**
     * This is a separate array from codeGroup660, so a pick of 660 here does not mark 660 there,
     * and the reverse holds too.
     */
    public static final short[] codeGroup660To664 = new short[]{660, 661, 662, 663, 664};
    public static final short[] codeGroup390To394 = new short[]{390, 391, 392, 393, 394};
    public static final short[] codeGroup380To384 = new short[]{380, 381, 382, 383, 384};
    public static final short[] codeGroup369To374 = new short[]{369, 370, 371, 372, 373, 374};
    public static final short[] codeGroup369To371 = new short[]{369, 370, 371};
    public static final short[] codeGroup385To389 = new short[]{385, 386, 387, 388, 389};
    public static final short[] codeGroup375To379 = new short[]{375, 376, 377, 378, 379};

    public static final short[] codeGroup695To697 = new short[]{695, 696, 697};
    public static final short[] codeGroup699To700 = new short[]{699, 700};
    public static final short[] codeGroup695To696 = new short[]{695, 696};
    /**
     * This has the same contents as codeGroup699To700 but is its own array, so the two keep
     * separate used marks.
     */
    public static final short[] codeGroup699To700Second = new short[]{699, 700};

    /**
     * Each repeated value is its own slot and is marked on its own. For example, 753 appears five
     * times, so it can be returned five times before this pool resets.
     */
    public static final short[] codeGroup753To953 = new short[]{753, 753, 753, 753, 753, 759, 759, 759, 759, 759, 759, 759, 767, 767, 767, 771, 771, 771, 771, 776, 776, 776, 780, 782, 782, 785, 788, 791, 793, 795, 953};

    public static final short[] codeGroup754To797 = new short[]{754, 755, 756, 757, 758, 760, 761, 762, 763, 764, 765, 766, 768, 769, 770, 772, 773, 774, 775, 777, 778, 779, 781, 783, 784, 786, 789, 792, 794, 796, 797};

    /**
     * 798 takes one slot and 800 takes twelve, so each cycle of 13 picks returns 800 twelve times.
     */
    public static final short[] codeGroup798To800 = new short[]{798, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800};
    public static final short[] codeGroup799To812 = new short[]{799, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812};

    public static final short[] codeGroup208To209 = new short[]{208, 209};

    public static final short[] codeGroup226To231 = new short[]{226, 227, 228, 229, 230, 231};
    public static final short[] codeGroup232To237 = new short[]{232, 233, 234, 235, 236, 237};
    public static final short[] codeGroup238To243 = new short[]{238, 239, 240, 241, 242, 243};
    public static final short[] codeGroup244To249 = new short[]{244, 245, 246, 247, 248, 249};

    public static final short[] codeGroup131To134 = new short[]{131, 132, 133, 134};

    public static final short[] codeGroup135To144 = new short[]{135, 136, 137, 138, 139, 140, 141, 142, 143, 144};

    public static final short[] codeGroup415To420 = new short[]{415, 416, 417, 418, 419, 420};
    public static final short[] codeGroup421To426 = new short[]{421, 422, 423, 424, 425, 426};
    public static final short[] codeGroup427To432 = new short[]{427, 428, 429, 430, 431, 432};
    public static final short[] codeGroup433To438 = new short[]{433, 434, 435, 436, 437, 438};
    public static final short[] codeGroup439To444 = new short[]{439, 440, 441, 442, 443, 444};
    public static final short[] codeGroup445To450 = new short[]{445, 446, 447, 448, 449, 450};
    public static final short[] codeGroup451To456 = new short[]{451, 452, 453, 454, 455, 456};
    public static final short[] codeGroup457To462 = new short[]{457, 458, 459, 460, 461, 462};
    public static final short[] codeGroup463To468 = new short[]{463, 464, 465, 466, 467, 468};
    public static final short[] codeGroup469To474 = new short[]{469, 470, 471, 472, 473, 474};
    public static final short[] codeGroup475To480 = new short[]{475, 476, 477, 478, 479, 480};
    public static final short[] codeGroup481To486 = new short[]{481, 482, 483, 484, 485, 486};
    public static final short[] codeGroup487To492 = new short[]{487, 488, 489, 490, 491, 492};
    public static final short[] codeGroup493To498 = new short[]{493, 494, 495, 496, 497, 498};
    public static final short[] codeGroup499To504 = new short[]{499, 500, 501, 502, 503, 504};
    public static final short[] codeGroup505To510 = new short[]{505, 506, 507, 508, 509, 510};
    public static final short[] codeGroup511To516 = new short[]{511, 512, 513, 514, 515, 516};
    public static final short[] codeGroup517To522 = new short[]{517, 518, 519, 520, 521, 522};
    public static final short[] codeGroup523To528 = new short[]{523, 524, 525, 526, 527, 528};
    public static final short[] codeGroup529To534 = new short[]{529, 530, 531, 532, 533, 534};
    public static final short[] codeGroup535To540 = new short[]{535, 536, 537, 538, 539, 540};
    public static final short[] codeGroup541To547 = new short[]{541, 542, 543, 544, 545, 546, 547};

    public static final short[] codeGroup152To159 = new short[]{152, 153, 154, 155, 156, 157, 158, 159};

    public static final short[] codeGroup191To194 = new short[]{191, 192, 193, 194};

    public static final short[] codeGroup195To198 = new short[]{195, 196, 197, 198};

    public static final short[] codeGroup199To201 = new short[]{199, 200, 201};

    public static final short[] codeGroup202To207 = new short[]{202, 203, 204, 205, 206, 207};

    public static final short[] codeGroup145To151 = new short[]{145, 146, 147, 148, 149, 150, 151};
    public static final short[] codeGroup580To584 = new short[]{580, 581, 582, 583, 584};
    public static final short[] codeGroup585To586 = new short[]{585, 586};
    public static final short[] codeGroup587To588 = new short[]{587, 588};
    public static final short[] codeGroup589To590 = new short[]{589, 590};
    public static final short[] codeGroup591To592 = new short[]{591, 592};
    public static final short[] codeGroup593To594 = new short[]{593, 594};
    public static final short[] codeGroup595To596 = new short[]{595, 596};
    public static final short[] codeGroup597To598 = new short[]{597, 598};
    public static final short[] codeGroup599To600 = new short[]{599, 600};
    public static final short[] codeGroup601To602 = new short[]{601, 602};

    public static final short[] codeGroup64To83 = new short[]{64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83};

    public static final short[] codeGroup88To90 = new short[]{88, 89, 90};
    public static final short[] codeGroup118To123 = new short[]{118, 119, 120, 121, 122, 123};
    public static final short[] codeGroup91To94 = new short[]{91, 92, 93, 94};

    public static final short[] codeGroup95To96 = new short[]{95, 96};

    public static final short[] codeGroup97To99 = new short[]{97, 98, 99};
    public static final short[] codeGroup100To102 = new short[]{100, 101, 102};
    public static final short[] codeGroup114To117 = new short[]{114, 115, 116, 117};
    public static final short[] codeGroup113 = new short[]{113};
    public static final short[] codeGroup103To106 = new short[]{103, 104, 105, 106};
    public static final short[] codeGroup107To109 = new short[]{107, 108, 109};

    public static final short[] codeGroup124To127 = new short[]{124, 125, 126, 127};

    public static final short[] codeGroup128To130 = new short[]{128, 129, 130};
    public static final short[] codeGroup110To112 = new short[]{110, 111, 112};
    public static final short[] codeGroup603To604 = new short[]{603, 604};
    public static final short[] codeGroup603 = new short[]{603};
    public static final short[] codeGroup604 = new short[]{604};

    public static final short[] codeGroup639To643 = new short[]{639, 640, 641, 642, 643};

    public static final short[] codeGroup298To301 = new short[]{298, 299, 300, 301};
    public static final short[] codeGroup742 = new short[]{742};
    /**
     * This has the same values as codeGroup64To83, but it is a different array, so picks from one
     * do not use up the other.
     */
    public static final short[] codeGroup64To83Second = new short[]{64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83};

    public static final short[] codeGroup675To686 = new short[]{675, 676, 677, 678, 679, 680, 681, 682, 683, 684, 685, 686};

    public static final short[] codeGroup303To313 = new short[]{303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313};

    public static final short[] codeGroup314To327 = new short[]{314, 315, 316, 317, 318, 319, 320, 321, 322, 323, 324, 325, 326, 327};

    public static final short[] codeGroup687To694 = new short[]{687, 688, 689, 690, 691, 692, 693, 694};
    public static final short[] codeGroup250To256 = new short[]{250, 251, 252, 253, 254, 255, 256};
    public static final short[] codeGroup257To263 = new short[]{257, 258, 259, 260, 261, 262, 263};
    public static final short[] codeGroup264To272 = new short[]{264, 265, 266, 267, 268, 269, 270, 271, 272};
    public static final short[] codeGroup273To279 = new short[]{273, 274, 275, 276, 277, 278, 279};
    public static final short[] codeGroup572To579 = new short[]{572, 573, 574, 575, 576, 577, 578, 579};
    public static final short[] codeGroup160To166 = new short[]{160, 161, 162, 163, 164, 165, 166};
    public static final short[] codeGroup167To172 = new short[]{167, 168, 169, 170, 171, 172};
    public static final short[] codeGroup282To287 = new short[]{282, 283, 284, 285, 286, 287};
    public static final short[] codeGroup288To297 = new short[]{288, 289, 290, 291, 292, 293, 294, 295, 296, 297};

    public static final short[] codeGroup328 = new short[]{328};

    public static final short[] codeGroup743 = new short[]{743};

    public static final short[] codeGroup342To346 = new short[]{342, 343, 344, 345, 346};

    public static final short[] codeGroup631To632 = new short[]{631, 632};

    public static final short[] codeGroup211To225 = new short[]{211, 212, 213, 214, 215, 216, 217, 218, 219, 220, 221, 222, 223, 224, 225};

    public static final short[] codeGroup212To224 = new short[]{212, 214, 219, 220, 221, 222, 224};
    public static final short[] codeGroup998 = new short[]{998};
    public static final short[] codeGroup359To360 = new short[]{359, 360};
    public static final short[] codeGroup361To363 = new short[]{361, 362, 363};
    public static final short[] codeGroup364To365 = new short[]{364, 365};
    public static final short[] codeGroup366To368 = new short[]{366, 367, 368};
    public static final short[] codeGroup396 = new short[]{396};
    public static final short[] codeGroup395 = new short[]{395};
    public static final short[] codeGroup999 = new short[]{999};
    public static final short[] codeGroup1000 = new short[]{1000};
    public static final short[] codeGroup821To920 = new short[]{821, 825, 829, 833, 837, 841, 845, 849, 853, 857, 861, 865, 869, 873, 877, 881, 885, 889, 893, 897, 901, 905, 920};
    public static final short[] codeGroup824To953 = new short[]{824, 828, 832, 836, 840, 844, 848, 852, 856, 860, 864, 868, 872, 876, 880, 884, 888, 892, 896, 900, 904, 908, 953};
    public static final short[] codeGroup823To953 = new short[]{823, 827, 831, 835, 839, 843, 847, 851, 855, 859, 863, 867, 871, 875, 879, 883, 887, 891, 895, 899, 903, 907, 953};
    public static final short[] codeGroup813To819 = new short[]{813, 814, 815, 816, 817, 818, 819};
    /**
     * The entries are not in ascending order. Order affects only which slot a random index hits,
     * not which codes the pool can return.
     */
    public static final short[] codeGroup1002To1007 = new short[]{1002, 1003, 1006, 1005, 1007};
    public static final short[] codeGroup1008To1009 = new short[]{1008, 1009};
    public static final short[] codeGroup1010To1017 = new short[]{1010, 1011, 1015, 1016, 1017};
    public static final short[] codeGroup1010To1014 = new short[]{1010, 1012, 1013, 1014};
    public static final short[] codeGroup1018To1019 = new short[]{1018, 1019};
    public static final short[] codeGroup1020To1021 = new short[]{1020, 1021};

    public static final short[] codeGroup43To46 = new short[]{43, 44, 45, 46};
    public static final short[] codeGroup37To40 = new short[]{37, 40};
    public static final short[] codeGroup59To63 = new short[]{59, 60, 61, 62, 63};
    public static final short[] codeGroup339To341 = new short[]{339, 340, 341};
    public static final short[] codeGroup349To353 = new short[]{349, 350, 351, 352, 353};
    public static final short[] codeGroup354 = new short[]{354};
    public static final short[] codeGroup355To358 = new short[]{355, 356, 357, 358};
    public static final short[] codeGroup405To414 = new short[]{405, 406, 407, 408, 409, 410, 411, 412, 413, 414};

    public static final short[] codeGroup607To612 = new short[]{607, 608, 609, 610, 611, 612};
    public static final short[] codeGroup613To617 = new short[]{613, 614, 615, 616, 617};
    public static final short[] codeGroup618To624 = new short[]{618, 619, 620, 621, 622, 623, 624};
    public static final short[] codeGroup626To629 = new short[]{626, 627, 628, 629};
    public static final short[] codeGroup397To399 = new short[]{397, 398, 399};
    public static final short[] codeGroup400 = new short[]{400};
    public static final short[] codeGroup401 = new short[]{401};
    public static final short[] codeGroup402To404 = new short[]{402, 403, 404};
    public static final short[] codeGroup636To638 = new short[]{636, 637, 638};
    public static final short[] codeGroup644 = new short[]{644};
    public static final short[] codeGroup646To648 = new short[]{646, 647, 648};
    public static final short[] codeGroup649To652 = new short[]{649, 650, 651, 652};
    public static final short[] codeGroup645 = new short[]{645};
    public static final short[] codeGroup665To666 = new short[]{665, 666};
    public static final short[] codeGroup667To668 = new short[]{667, 668};

    static {
        // Code pools built here but never used
        short[] codes937To938 = {937, 938};
        short[] codes173To177 = {173, 174, 175, 176, 177};
        short[] codes178To182 = {178, 179, 180, 181, 182};
        short[] codes183To185 = {183, 184, 185};
        short[] codes186To188 = {186, 187, 188};
        short[] codes189To190 = {189, 190};
        short[] codes364To368 = {364, 365, 366, 367, 368};
    }

    /**
     * Only static members are used; no instances are made.
     */
    private ShortCodePicker() {
    }

    /**
     * Returns a value in [0, bound) for a positive bound. The remainder's magnitude is below bound
     * before abs is applied; for example, a draw of -17 with bound 5 gives -2, then 2. A bound of
     * 0 throws ArithmeticException.
     */
    public static int randomIndex(int bound) {
        return Math.abs(random.nextInt() % bound);
    }

    // Picks a random code not yet used; used codes are marked by adding 1037 and
    // the whole pool is reset once every code has been used.
    public static CodeEntry pickCode(short[] codes) {
        // With an empty pool there is nothing to mark, so the entry for 953 is returned instead.
        if (codes.length == 0) {
            return CodeRegistry.entryFromInt(953);
        } else if (codes.length == 1) {
            // With a single code there is no choice to make. It is returned without being marked,
            // so this pool never cycles.
            return CodeRegistry.entry(codes[0]);
        }
        
        short[] pool = codes;
        
        // Records which slots have been drawn and found already used. It is true only for slots
        // this call has actually drawn.
        boolean[] processed = new boolean[codes.length];
        
        int index;
        
        boolean processedAll;
        
        do {
            int next = random.nextInt();
            if (next < 0) {
                next = -next;
            }
            index = Math.abs(next % pool.length);
            // A used slot is any entry above 1037. Unmarked codes here are at most 1021 and marked
            // ones are at least 1037 higher, so the two ranges never meet. Codes of 1037 or more
            // would break this test.
            processed[index] = pool[index] > 1037;
            
            // The pool counts as exhausted only after every slot has been drawn at least once in
            // this call and seen as used. That can take many draws, because the draws are random
            // and not a sweep over the slots.
            processedAll = true;
            
            for (boolean p : processed) {
                if (!p) {
                    processedAll = false;
                    break;
                }
            }
            
            if (processedAll) {
                break;
            }
        } while (processed[index]);
        
        // The loop can only end on a used slot when the pool is exhausted; -1 signals that case.
        index = processed[index] ? -1 : index;
        
        if (index != -1) {
            // The value is read before marking, so the caller gets the plain code and not the
            // marked one.
            short value = codes[index];
            // This marks the slot in the caller's array, so the mark lasts across calls. For
            // example, 753 is stored as 1790 until the pool resets.
            codes[index] += 1037;
            
            lastPickedIndex = index;
            
            return CodeRegistry.entry(value);
        }
        
        // This point is reached only when every slot is marked. Subtracting 1037 from each
        // restores the original codes, for example 1790 back to 753.
        int i = 0;
        
        for (short s : codes) {
            codes[i++] = (short) (s - 1037);
        }
        
        // After the reset every slot is unused, so the recursive call picks on its first unused
        // draw and does not reset again.
        return ShortCodePicker.pickCode(codes);
    }
    
}
