/*
 * Turns the `code` string inherited from CC into a bar-module map for a CC-B composite symbol with
 * 2, 3 or 4 data columns. paintPDF417 picks the size tables for the current PDFColumns, has
 * RSSUtil pack the data into bytes, and maps the returned size index to one row of
 * `configurations`. PDF417_compact_binary turns those bytes into byte-compaction codewords and
 * calls genEC to append Reed-Solomon check codewords. paintPDF417 then paints every row into a
 * grid from createBarMap: left row indicator, data codewords (with a centre indicator for 3 or 4
 * columns), right indicator and a closing bar. The call leaves selectedConfiguration, PDFRows,
 * currentX and currentY set on the instance.
 */
package com.bc.plugins.databar.towd;

import com.bc.plugins.databar.utils.RSSUtil;

import java.math.BigInteger;

class CC_B extends CC{
	
	/**
	 * Size of the buffer that RSSUtil.pack fills; it equals the largest entry in any dataBytes
	 * table (the last 4-column size), so every table size fits.
	 */
	private static final int MAX_BYTES = 148;

	/**
	 * Fill value that createBarMap puts in each map cell before any module is painted.
	 */
	protected static int EMPTY = -1;
	/**
	 * Each FORMAT constant is a row index into `configurations` and lines up with its columns x
	 * rows entry there. For example, FORMAT_2X17 = 9 selects {2, 17, 34, 10, ...}.
	 */
	public static int FORMAT_1X11 = 0;
	public static int FORMAT_1X14 = 1;
	public static int FORMAT_1X17 = 2;
	public static int FORMAT_1X20 = 3;
	public static int FORMAT_1X24 = 4;
	public static int FORMAT_1X28 = 5;
	public static int FORMAT_2X8 = 6;
	public static int FORMAT_2X11 = 7;
	public static int FORMAT_2X14 = 8;
	public static int FORMAT_2X17 = 9;
	public static int FORMAT_2X20 = 10;
	public static int FORMAT_2X23 = 11;
	public static int FORMAT_2X26 = 12;
	public static int FORMAT_3X6 = 13;
	public static int FORMAT_3X8 = 14;
	public static int FORMAT_3X10 = 15;
	public static int FORMAT_3X12 = 16;
	public static int FORMAT_3X15 = 17;
	public static int FORMAT_3X20 = 18;
	public static int FORMAT_3X26 = 19;
	public static int FORMAT_3X32 = 20;
	public static int FORMAT_3X38 = 21;
	public static int FORMAT_3X44 = 22;
	public static int FORMAT_4X4 = 23;
	public static int FORMAT_4X6 = 24;
	public static int FORMAT_4X8 = 25;
	public static int FORMAT_4X10 = 26;
	public static int FORMAT_4X12 = 27;
	public static int FORMAT_4X15 = 28;
	public static int FORMAT_4X20 = 29;
	public static int FORMAT_4X26 = 30;
	public static int FORMAT_4X32 = 31;
	public static int FORMAT_4X38 = 32;
	public static int FORMAT_4X44 = 33;
        
        /**
         * The dataBytes2, dataCw2 and eccCw2 arrays run parallel to configurations2. Take 26
         * bytes: 2 lead codewords + (26/6)*5 + 26%6 = 2 + 20 + 2 = 24 data codewords. Adding 10
         * check codewords gives 34 = 2 columns x 17 rows.
         */
        public static int[] dataBytes2 =        {26, 32, 37, 42};
        public static int[] dataCw2 =           {24, 29, 33, 37};
        public static int[] eccCw2 =            {10, 11, 13, 15};
        
        /**
         * A size index from the packer, after paintPDF417 shifts it, selects one of these FORMAT
         * values for a 2-column symbol.
         */
        public static int[] configurations2 = {
                FORMAT_2X17,
                FORMAT_2X20,
                FORMAT_2X23,
                FORMAT_2X26
        };
        
        /**
         * Same layout for 3 columns. The first entry, 24 data plus 21 check codewords, fills the
         * 45 codewords of FORMAT_3X15.
         */
        public static int[] dataBytes3 =        {26, 38, 52, 67, 81, 96};
        public static int[] dataCw3 =           {24, 34, 46, 58, 70, 82};
        public static int[] eccCw3 =            {21, 26, 32, 38, 44, 50};
        
        public static int[] configurations3 = {
                FORMAT_3X15,
                FORMAT_3X20,
                FORMAT_3X26,
                FORMAT_3X32,
                FORMAT_3X38,
                FORMAT_3X44
        };
        
        /**
         * Same layout for 4 columns. The last entry, 148 bytes, becomes 2 + 24*5 + 4 = 126 data
         * codewords, and 126 + 50 check codewords = 176 = 4 x 44.
         */
        public static int[] dataBytes4 =        {26, 33, 44, 62, 84, 105, 127, 148};
        public static int[] dataCw4 =           {24, 30, 39, 54, 72, 90, 108, 126};
        public static int[] eccCw4 =            {16, 18, 21, 26, 32, 38, 44, 50};
        
        public static int[] configurations4 = {
                FORMAT_4X10,
                FORMAT_4X12,
                FORMAT_4X15,
                FORMAT_4X20,
                FORMAT_4X26,
                FORMAT_4X32,
                FORMAT_4X38,
                FORMAT_4X44
        };

        /**
         * These are column positions inside a `configurations` row. Only columns, rows, total
         * codewords and check codeword count are read here.
         */
        private static int CONF_COLUMNS = 0;
        private static int CONF_ROWS = 1;
        private static int CONF_CODEWORDS = 2;
        private static int CONF_EC = 3;
        /**
         * paintPDF417 repoints these fields to the 2-, 3- or 4-column tables on each call, before
         * any of them is read.
         */
        public int CCSizes[] = null;
        public int dataCw[];
        public int eccCw[];
        public int dataBytes[];
        public int cwConfigurations[];
        public int PDFMaxRows = 0;
        
        /**
         * Holds the `configurations` row chosen by paintPDF417. PDF417_compact_binary returns null
         * while it is still -1.
         */
        protected int selectedConfiguration = -1;
        
        /**
         * Each row holds one coefficient set, and the rows are 7 to 50 entries long. genEC picks
         * the row whose length equals the number of check codewords requested.
         */
        protected int [][] coef = {
            { 76,  925,  537,  597,  784,  691,  437},
            {237,  308,  436,  284,  646,  653,  428,  379},
            {567,  527,  622,  257,  289,  362,  501,  441,  205},
            {377,  457,   64,  244,  826,  841,  818,  691,  266,  612},
            {462,   45,  565,  708,  825,  213,   15,   68,  327,  602,  904},
            {597,  864,  757,  201,  646,  684,  347,  127,  388,    7,   69,  851},
            {764,  713,  342,  384,  606,  583,  322,  592,  678,  204,  184,  394,  692},
            {669,  677,  154,  187,  241,  286,  274,  354,  478,  915,  691,  833,  105,  215},
            {460,  829,  476,  109,  904,  664,  230,    5,   80,   74,  550,  575,  147,  868,  642},
            {274,  562,  232,  755,  599,  524,  801,  132,  295,  116,  442,  428,  295,    42,  176,   65},
            {425,  115,  298,  430,  650,  259,   61,  843,  437,  163,  510,  916,  733,    55,   98,   70,  192},
            {279,  577,  315,  624,   37,  855,  275,  739,  120,  297,  312,  202,  560,  321,  233,  756,  760,  573},
            {250,  200,  170,   75,  181,  923,  249,  491,  407,  506,  177,  806,  201,  508,   17,  371,  821,  754,  787},
            {712,  448,  647,   12,  152,   45,   64,  540,  736,  109,  802,  176,  717,    258,  274,  375,  710,  880,  632,  500},
            {108,  519,  781,  534,  129,  425,  681,  553,  422,  716,  763,  693,  624,    610,  310,   691,  347,  165,  193,  259,  568},
            {665,   78,   55,   95,  838,  432,  928,  155,  244,  633,  296,  927,  716,   578,   678, 66,  875,  563,  519,  76,  6,  772},
            { 78,   93,  294,  597,  143,  457,  749,  101,  843,  247,  630,    1,  631,    503,   251, 194,  462,  772,  473,  581,  32,  538,  455},
            {142,  819,  128,  166,  238,  308,  701,  385,  135,   54,  322,  608,   54,    713,   555, 628,  249,  200,  585,  697,  806,  273,  747,  433},
            {847,  899,  732,  320,  251,  348,  492,  374,  765,  287,  169,  141,  760,    375,   314, 912,  916,   55,  608,  104,  454,  439,  208,   39,  367},
            {443,  284,  887,  544,  788,   93,  477,  760,  331,  608,  269,  121,  159,    830,   446, 893,  699,  245,  441,  454,  325,  858,  131,  847,  764,  169},
            {694,  825,  149,  114,  688,  357,  100,  531,  165,  560,  610,  857,  433,    438,   671, 463,   21,   93,  269,  175,  636,  694,  151,  531,  383,  710,  504},
            {720,  222,   72,  452,  378,  879,  525,  509,   65,  920,  470,  712,  321,    277,   339, 557,  201,  586,   99,  563,  203,  427,   93,  560,  840,  461,  925,  580},
            {656,  241,  845,    9,  239,  126,  738,  452,  465,  800,  316,  231,  509,    305,   462,  62,  864,   33,  862,  261,  397,   14,  264,  500,  706,   42,  478,  318,  808},
            {926,  138,  383,  498,  910,   26,  471,  549,  794,  484,  487,  390,   12,    104,   453, 136,  194,  211,  655,   89,  541,  683,  364,  392,  324,  635,  915,  604,  235,  563},
            {347,  757,  120,  379,  528,  380,  358,  142,  371,  861,  204,  898,  860,    679,   660, 825,  612,  252,    8,  270,   66,  196,  695,  234,   76,  886,  706,  108,  673,  764,  757},
            {361,  575,  922,  525,  176,  586,  640,  321,  536,  742,  677,  742,  687,    284,   193, 517,  273,  494,  263,  147,  593,  800,  571,  320,  803,  133,  231,  390,  685,  330,   63,  410},
            {444,   62,  430,  649,  322,  503,  439,  919,  674,  113,  167,  254,  905,    465,    35, 816,  598,  685,  766,  521,  619,  177,   20,   33,  497,  771,  273,  214,  777,  885,  706,  593,  298},
            {385,   50,  506,  681,  221,  392,  710,   83,  202,  795,  670,  291,  886,    737,   782, 843,  552,  830,  642,  362,  633,  603,  889,   80,  261,  632,   85,  831,  191,  697,  564,  264,  797,  891},
            {242,  151,   23,  589,  873,  839,   42,  656,  847,  569,  818,  906,  901,    261,   273, 144,  898,   12,  278,  843,  521,  375,   47,  143,  828,  499,  420,  395,  606,  868,  733,  146,  473,   83,  812},
            {244,  686,  274,  709,  855,  836,  175,  642,  581,  699,  864,  695,  110,    358,   590, 518,   59,  841,   85,  222,  923,  830,  384,  529,  855,  548,  362,  634,  768,  199,  870,  504,  454,  311,  871,  575},
            {239,  223,   33,  622,  370,   90,  897,  781,   27,  607,  464,   18,  521,    118,   776, 176,  374,  384,  791,  173,  772,  708,    3, 510,  190,  478,  499,  153,  838,  487,  343,  191,   73,  435,  673,  806,  793},
            {234,  228,  438,  848,  133,  703,  529,  721,  788,  322,  280,  159,  738,    586,   388, 684,  445,  680,  245,  595,  614,  233,  812,   32,  284,  658,  745,  229,   95,  689,  920,  771,  554,  289,  231,  125,  117, 518},
            {182,  721,  259,  375,  745,  783,  908,  264,  921,  832,  643,   94,  733,    368,    62, 920,  514,  561,  148,  811,  350,  692,  142,  424,  769,  899,  102,  407,  819,  218,  682,  281,  789,  882,  159,  225,  216,  107,  622},
            {115,  316,  706,  205,  565,  714,  734,  595,  555,  385,  784,  243,  256,    353,    203,  41,  571,  894,  287,  492,  389,  726,  404,  512,  670,  699,  208,  742,  460,   89,  261,   99,  264,   60,  324,  684,  729,  156,   10,    5},
            {805,  469,  613,  283,  444,  918,  278,  254,  764,  463,  299,  627,  177,    869,    845, 490,  322,  326,  116,   15,  428,  826,  767,  272,  557,  918,  297,  757,  246,  154,   58,   25,   89,  684,  470,  467,  213,  892,  226,   45,   12},
            {183,  435,  336,   53,  317,  213,  253,   38,  505,  268,  239,  460,  628,    775,    34, 916,  749,  665,  904,  431,  642,  123,  211,  905,  821,  326,  652,  401,  349,  693,  443,  583,   36,  518,  335,   58,  295,  365,   64,  242,  297,   33},
            {381,  647,  236,  888,  515,  730,  359,  789,  267,  667,  461,  420,   77,    216,   130, 144,  724,  839,   19,  187,    1,  30,   410,  557,  604,  921,  526,  832,   92,  345,  732,   12,   64,  155,  256,  273,   63,   65,  681,  446,  373,  518,   96},
            {476,   36,  659,  848,  678,   64,  764,  840,  157,  915,  470,  876,  109,     25,  632, 405,  417,  436,  714,   60,  376,   97,  413,  706,  446,   21,    3,  773,  569,  267,  272,  213,   31,  560,  231,  758,  103,  271,  572,  436,  339,  730,   82,  285},
            {482,  450,  231,  253,  668,  735,  338,  467,  675,  580,  782,  147,  436,    349,   704, 804,  878,  515,  230,  361,  511,  564,  160,  316,  900,  276,  793,  735,  104,  531,  277,  273,  139,  762,  548,  819,  632,  475,  374,  670,  346,  844,  774,   31,  852},
            {504,  436,  414,  457,  354,  469,  622,  410,  398,  657,  434,  928,  441,    454,   372, 820,  450,  846,  636,  222,   28,  218,  527,  714,  224,   302,  261,  594,  200,  347,  705,  150,  746,  346,  194,  167,   69,  377,  284,  161,  230,  685,   96,  552,   43,  695},
            {440,  457,  532,  695,   14,  557,  142,  744,  610,  308,  623,  905,  384,    277,   823, 616,  682,  525,  428,  122,   40,  469,   44,  531,  187,   119,  928,  116,  223,  267,  874, 659,  875,  355,   14,  502,  183,  870,  389,  631,  524,  887,   61,  224,  737,  635,  224},
            {710,  354,  302,  450,  422,  765,  575,  498,  926,  178,  701,  162,  849,     92,  486, 888,  323,  199,  540,  836,  271,  649,  540,  373,  136,   189,  603,  524,  877,  126,  875,  565,  783,  920,   82,  444,  185,  869,  252,  626,  632,  414,  162,  338,  252,  896,  912,  669},
            {270,  439,  338,  918,  846,  726,  107,  241,  209,  732,  510,  514,  197,    112,   460, 562,  108,  294,  195,  871,  311,  858,  645,  551,  778,  692,  680,  606,  779,    9,  498,  802,  745,  845,  768,  120,  305,  908,   62,  791,  814,  567,  227,  827,  460,  789,  497,  329,  146},
            {923,  797,  576,  875,  156,  706,   63,   81,  257,  874,  411,  416,  778,     50,  205, 303,  188,  535,  909,  155,  637,  230,  534,   96,  575,  102,  264,  233,  919,  593,  865,   26,  579,  623,  766,  146,   10,  739,  246,  127,   71,  244,  211,  477,  920,  876,  427,  820,  718,  435}
        };
        
        /**
         * The row for pattern number n is n - 1, and column 0 repeats n (1 to 52). Columns 1-6
         * hold the bar/space widths painted as left and right row indicators, and columns 7-12
         * those painted as the centre indicator. Each half sums to 10 modules, for example
         * 2+2+1+3+1+1 in row 00.
         */
        int [][] patterns = { 
        	/* 00 */ {1, 2,2, 1,3, 1,1, 1,1, 2,2, 3,1},
        	/* 01 */ {2, 3,1, 1,3, 1,1, 1,2, 1,2, 3,1},
        	/* 02 */ {3, 3,1, 2,2, 1,1, 1,2, 2,1, 3,1},
        	/* 03 */ {4, 2,2, 2,2, 1,1, 1,3, 1,1, 3,1},
        	/* 04 */ {5, 2,1, 3,2, 1,1, 1,3, 1,2, 2,1},
        	/* 05 */ {6, 2,1, 4,1, 1,1, 1,3, 2,1, 2,1},
        	/* 06 */ {7, 2,2, 3,1, 1,1, 1,4, 1,1, 2,1},
        	/* 07 */ {8, 3,1, 3,1, 1,1, 1,4, 1,2, 1,1},
        	/* 08 */ {9, 3,2, 2,1, 1,1, 1,4, 2,1, 1,1},
        	/* 09 */ {10, 4,1, 2,1, 1,1, 1,3, 3,1, 1,1},
        	/* 10 */ {11, 4,2, 1,1, 1,1, 1,3, 2,2, 1,1},
        	/* 11 */ {12, 3,3, 1,1, 1,1, 1,3, 1,3, 1,1},
        	/* 12 */ {13, 2,4, 1,1, 1,1, 1,2, 2,3, 1,1},
        	/* 13 */ {14, 2,3, 2,1, 1,1, 1,2, 3,2, 1,1},
        	/* 14 */ {15, 2,3, 1,2, 1,1, 1,2, 4,1, 1,1},
        	/* 15 */ {16, 3,2, 1,2, 1,1, 1,1, 5,1, 1,1},
        	/* 16 */ {17, 4,1, 1,2, 1,1, 1,1, 4,2, 1,1},
        	/* 17 */ {18, 4,1, 1,1, 2,1, 1,1, 4,1, 2,1},
        	/* 18 */ {19, 4,1, 1,1, 1,2, 1,2, 3,1, 2,1},
        	/* 19 */ {20, 3,2, 1,1, 1,2, 1,2, 3,1, 1,2},
        	/* 20 */ {21, 3,1, 2,1, 1,2, 1,2, 2,2, 1,2},
        	/* 21 */ {22, 3,1, 1,2, 1,2, 1,2, 2,2, 2,1},
        	/* 22 */ {23, 3,1, 1,2, 2,1, 1,2, 1,3, 2,1},
        	/* 23 */ {24, 3,1, 1,1, 3,1, 1,2, 1,4, 1,1},
        	/* 24 */ {25, 3,1, 1,1, 2,2, 1,1, 2,4, 1,1},
        	/* 25 */ {26, 3,1, 1,1, 1,3, 1,1, 3,3, 1,1},
        	/* 26 */ {27, 2,2, 1,1, 1,3, 1,1, 3,2, 2,1},
        	/* 27 */ {28, 2,2, 1,1, 2,2, 1,1, 3,2, 1,2},
        	/* 28 */ {29, 2,2, 1,1, 3,1, 1,1, 3,1, 2,2},
        	/* 29 */ {30, 2,2, 1,2, 2,1, 1,2, 2,1, 2,2},
        	/* 30 */ {31, 2,2, 2,1, 2,1, 1,3, 1,1, 2,2},
        	/* 31 */ {32, 3,1, 2,1, 2,1, 1,3, 1,1, 1,3},
        	/* 32 */ {33, 3,2, 1,1, 2,1, 1,2, 2,1, 1,3},
        	/* 33 */ {34, 2,3, 1,1, 2,1, 1,1, 3,1, 1,3},
        	/* 34 */ {35, 2,3, 1,1, 1,2, 1,1, 2,2, 1,3},
        	/* 35 */ {36, 2,2, 2,1, 1,2, 1,1, 2,2, 2,2},
        	/* 36 */ {37, 2,1, 3,1, 1,2, 1,1, 2,3, 1,2},
        	/* 37 */ {38, 2,1, 2,2, 1,2, 1,1, 2,3, 2,1},
        	/* 38 */ {39, 2,1, 2,2, 2,1, 1,1, 1,4, 2,1},
        	/* 39 */ {40, 2,1, 2,1, 3,1, 1,1, 1,3, 3,1},
        	/* 40 */ {41, 2,1, 2,1, 2,2, 1,1, 1,3, 2,2},
        	/* 41 */ {42, 2,1, 2,1, 1,3, 1,1, 1,2, 3,2},
        	/* 42 */ {43, 2,1, 1,2, 1,3, 1,1, 1,2, 2,3},
        	/* 43 */ {44, 2,1, 1,1, 2,3, 1,1, 1,1, 3,3},
        	/* 44 */ {45, 2,1, 1,1, 3,2, 1,1, 1,1, 2,4},
        	/* 45 */ {46, 2,1, 1,1, 4,1, 1,1, 1,2, 1,4},
        	/* 46 */ {47, 2,1, 1,2, 3,1, 1,1, 2,1, 1,4},
        	/* 47 */ {48, 2,1, 1,2, 2,2, 1,2, 1,1, 1,4},
        	/* 48 */ {49, 2,1, 1,3, 1,2, 1,2, 1,1, 2,3},
        	/* 49 */ {50, 2,1, 1,3, 2,1, 1,2, 1,1, 3,2},
        	/* 50 */ {51, 2,1, 1,4, 1,1, 1,1, 2,1, 3,2},
        	/* 51 */ {52, 2,1, 2,3, 1,1, 1,1, 2,1, 4,1}
        	};

		/**
		 * paintPDF417 searches these rows by (columns, rows). The left, centre and right values
		 * are 1-based pattern numbers for the symbol's first row.
		 */
		int [][] startingPatternNumbers;
		/**
		 * The rows are ordered so that a FORMAT constant indexes them directly.
		 */
		int [][] configurations; 

    /**
     * Fills the two lookup tables for each new instance, so paintPDF417 can run right after
     * construction.
     */
    CC_B() {
        // columns, rows, left, center and right starting row indicator patterns
        startingPatternNumbers = new int[][] {
            {1, 14,  8,  0,  8},
            {1, 17, 36,  0, 36},
            {1, 20, 19,  0, 19},
            {1, 11,  1,  0,  9},
            {1, 24,  9,  0, 17},
            {1, 28, 25,  0, 33},
            {2,  8,  1,  0,  1},
            {2, 14,  8,  0,  8},
            {2, 17, 36,  0, 36},
            {2, 20, 19,  0, 19},
            {2, 11,  1,  0,  9},
            {2, 23,  9,  0, 17},
            {2, 26, 27,  0, 35},
            {3,  6,  1,  1,  1},
            {3,  8,  7,  7,  7},
            {3, 10, 15, 15, 15},
            {3, 12, 25, 25, 25},
            {3, 15, 37, 37, 37},
            {3, 26,  1,  9, 17},
            {3, 32, 21, 29, 37},
            {3, 20,  1, 17, 33},
            {3, 38, 15, 31, 47},
            {3, 44,  1, 25, 49},
            {4,  6,  1,  1,  1},
            {4,  8,  7,  7,  7},
            {4, 10, 15, 15, 15},
            {4, 12, 25, 25, 25},
            {4, 15, 37, 37, 37},
            {4, 26,  1,  9, 17},
            {4, 32, 21, 29, 37},
            {4, 20,  1, 17, 33},
            {4, 38, 15, 31, 47},
            {4, 44,  1, 25, 49},
            {4,  4, 47, 19, 43}
        };
        // Only columns 0-3 are read here: data columns, rows, total codewords (columns x rows) and
        // check codewords. Data capacity is total minus check, for example 34 - 10 = 24 for 2x17.
        configurations = new int[][] {
            {1, 11,  11,  7, 64,   4,   3,   3,   6,   8,  40, 24},
            {1, 14,  14,  7, 50,   7,   6,   7,  12,  17,  40, 30},
            {1, 17,  17,  7, 41,  10,   9,  10,  18,  26,  40, 36},
            {1, 20,  20,  8, 40,  12,  11,  13,  22,  32,  40, 42},
            {1, 24,  24,  8, 33,  16,  15,  18,  30,  44,  40, 50},
            {1, 28,  28,  8, 29,  20,  19,  22,  38,  55,  40, 58},
            {2,  8,  16,  8, 50,   8,   7,   8,  14,  20,  57, 18},
            {2, 11,  22,  9, 41,  13,  12,  14,  24,  35,  57, 24},
            {2, 14,  28,  9, 32,  19,  18,  21,  36,  52,  57, 30},
            {2, 17,  34, 10, 29,  24,  23,  27,  46,  67,  57, 36},
            {2, 20,  40, 11, 28,  29,  28,  33,  56,  82,  57, 42},
            {2, 23,  46, 13, 28,  33,  32,  38,  64,  93,  57, 48},
            {2, 26,  52, 15, 29,  37,  36,  43,  72, 105,  57, 54},
            {3,  6,  18, 12, 67,   6,   5,   6,  10,  14,  84, 14},
            {3,  8,  24, 14, 58,  10,   9,  10,  18,  26,  84, 18},
            {3, 10,  30, 16, 53,  14,  13,  15,  26,  38,  84, 22},
            {3, 12,  36, 18, 50,  18,  17,  20,  34,  49,  84, 26},
            {3, 15,  45, 21, 47,  24,  23,  27,  46,  67,  84, 32},
            {3, 20,  60, 26, 43,  34,  33,  39,  66,  96,  84, 42},
            {3, 26,  78, 32, 41,  46,  45,  54,  90, 132,  84, 54},
            {3, 32,  96, 38, 40,  58,  57,  68, 114, 167,  84, 66},
            {3, 38, 114, 44, 39,  70,  69,  82, 138, 202,  84, 78},
            {3, 44, 132, 50, 38,  82,  81,  97, 162, 237,  84, 90},
            {4,  4,  16,  8, 50,   8,   7,   8,  14,  20, 101, 10},
            {4,  6,  24, 12, 50,  12,  11,  13,  22,  32, 101, 14},
            {4,  8,  32, 14, 44,  18,  17,  20,  34,  49, 101, 18},
            {4, 10,  40, 16, 40,  24,  23,  27,  46,  67, 101, 22},
            {4, 12,  48, 18, 38,  30,  29,  34,  58,  85, 101, 26},
            {4, 15,  60, 21, 35,  39,  38,  45,  76, 111, 101, 32},
            {4, 20,  80, 26, 33,  54,  53,  63, 106, 155, 101, 42},
            {4, 26, 104, 32, 31,  72,  71,  85, 142, 208, 101, 54},
            {4, 32, 128, 38, 30,  90,  89, 106, 178, 261, 101, 66},
            {4, 38, 152, 44, 29, 108, 107, 128, 214, 313, 101, 78},
            {4, 44, 176, 50, 28, 126, 125, 150, 250, 366, 101, 90}
        };
    }

    /**
     * Returns a grid of PDFRows rows and a fixed module width, each cell either EMPTY or painted.
     * It returns null when the packed data has no matching size or codeword building fails. The
     * annotation covers reading static RSSUtil constants through the rssUtil instance.
     */
    @SuppressWarnings("static-access")
	public int [][] paintPDF417(){
    	// The width is 10 modules for each indicator, 17 per data codeword and 1 for the closing
    	// bar. 2 columns give 10+34+10+1 = 55, 3 give 10+51+10+10+1 = 82, and 4 give 10+68+10+10+1
    	// = 99. Any other PDFColumns leaves the tables null and the width 0.
    	int mapWidth = 0;
        if (PDFColumns == 2) {
            this.eccCw = eccCw2;
            this.dataCw = dataCw2;
            this.CCSizes = RSSUtil.CC2Sizes;
            this.dataBytes = dataBytes2;
            this.cwConfigurations = configurations2;
            mapWidth = 55;
        }
        if (PDFColumns == 3) {
            this.eccCw = eccCw3;
            this.dataCw = dataCw3;
            this.CCSizes = RSSUtil.CC3Sizes;
            this.dataBytes = dataBytes3;
            this.cwConfigurations = configurations3;
            mapWidth = 82;
        }
        if (PDFColumns == 4) {
            this.eccCw = eccCw4;
            this.dataCw = dataCw4;
            this.CCSizes = RSSUtil.CC4Sizes;
            this.dataBytes = dataBytes4;
            this.cwConfigurations = configurations4;
            mapWidth = 99;
        }

        // The painting cursor is reset so each row starts at x = 0 and rows are stacked from y =
        // 0.
        currentY = 0;
        currentX = 0;
        int[] cwords = null;

        // The packer needs this column count's CCSizes before pack runs, because pack returns a
        // size index.
        RSSUtil rssUtil = new RSSUtil();
        byte[] packed = new byte[MAX_BYTES];
        rssUtil.CCSizes = this.CCSizes;
        int symbolSizeIndex;
        symbolSizeIndex = rssUtil.pack(code, packed, 0);
        
        // The packer's index runs past the CC-A sizes, so removing MAX_CCAn_SIZE + 1 makes it
        // 0-based for this class's tables. A result of MAX_CCA2_SIZE + 1 becomes 0, which is
        // FORMAT_2X17.
        if (this.PDFColumns == 2) {
            symbolSizeIndex = symbolSizeIndex - rssUtil.MAX_CCA2_SIZE - 1;
        }
        if (this.PDFColumns == 3) {
            symbolSizeIndex = symbolSizeIndex - rssUtil.MAX_CCA3_SIZE - 1;
        }
        if (this.PDFColumns == 4) {
            symbolSizeIndex = symbolSizeIndex - rssUtil.MAX_CCA4_SIZE - 1;
        }
        // An index outside cwConfigurations throws here and is turned into a null result, meaning
        // the data does not fit a CC-B size for this column count.
        try{
            selectedConfiguration = cwConfigurations[symbolSizeIndex];
        }
        catch(Exception e){
            return null;
        }
        
        // The byte count comes from the size table, not from how much pack wrote. Entries are
        // copied as signed Java bytes, and negatives are made unsigned in PDF417_compact_binary.
        int[] bytes = new int[dataBytes[symbolSizeIndex]];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = packed[i];
        }
        
        cwords = PDF417_compact_binary(bytes);
        if (cwords == null) {
            return null;
        }

        // PDFRows is reset from the chosen configuration, so the loops below and callers reading
        // it afterwards see the symbol's row count.
        PDFRows = configurations[selectedConfiguration][CONF_ROWS];
        int inp = 0;
        int leftPattern = 0, centerPattern = 0, rightPattern = 0;
        // The loop does not stop at the first match, so a later row with the same columns and rows
        // would win.
        for (int i=0 ; i<startingPatternNumbers.length ; i++) {
            if (startingPatternNumbers[i][0] == PDFColumns && startingPatternNumbers[i][1] == PDFRows) {
                leftPattern     = startingPatternNumbers[i][2];
                centerPattern   = startingPatternNumbers[i][3];
                rightPattern    = startingPatternNumbers[i][4];
            }
        }

        // The grid is indexed map[row][x] and starts as all EMPTY.
        int [][] map = createBarMap(mapWidth, PDFRows, EMPTY);
        int[] barHeights = new int[PDFRows];
        // `inp` is not reset per row, so the codewords are laid out row by row, PDFColumns at a
        // time. A full symbol consumes exactly columns x rows = CONF_CODEWORDS of them.
        for (int row=0 ; row<PDFRows ; row++) {
        	currentX = 0;
        	int lastColumn = PDFColumns - 1;
        	int rowMod3 = row % 3;
        	int rowDiv3 = row / 3;
        	int lastGroup = (PDFRows - 1) / 3;
        	
        	String left = "";
        	// The six left-half widths of the current left pattern are joined into a digit string,
        	// such as "221311" for pattern 1, and painted as alternating bar and space. The paint
        	// call's return value advances currentX.
        	for (int h=0 ; h<6 ; h++) {
        		left += patterns[leftPattern-1][1 + h];
        	}
                currentX += paintCharWithHeight(map, "bwbwbw", left, currentX, currentY);
        	
        	for (int i=1 ; i<=PDFColumns ; i++) {
                    // The centre indicator goes before data column 2 of 3, or column 3 of 4, so it
                    // sits between the columns. It uses the right-half widths of its pattern.
                    if (PDFColumns == 3 && i == 2 || PDFColumns == 4 && i == 3) {
			String center = "";
			for (int h=0 ; h<6 ; h++) {
				center += patterns[centerPattern - 1][7 + h];
			}
                        currentX += paintCharWithHeight(map, "bwbwbw", center, currentX, currentY);
                    }
                    // This reduces to (leftPattern - 1) % 3, so the codeword cluster cycles 0, 1,
                    // 2 as the left indicator moves down the rows. Each codeword is painted as
                    // four bars and four spaces.
                    int K = ((leftPattern - 1) % 3) * 3;
                    currentX += paintCharWithHeight(map, "bwbwbwbw", toXSecuence(PDF417_BITS[K / 3][cwords[inp++]]), currentX, currentY);
        	}
        	// The right indicator reuses the left-half widths (columns 1-6) of its own pattern
        	// number.
        	String right = "";
        	for (int h=0 ; h<6 ; h++) {
                    right += patterns[rightPattern - 1][1 + h];
        	}
                currentX += paintCharWithHeight(map, "bwbwbw", right, currentX, currentY);
                // A one-module bar ends every row; it is the final 1 in the mapWidth sum.
                currentX += paintCharWithHeight(map, "b", "1", currentX, currentY);
        	currentY++;
                // Each indicator moves to the next pattern number for the next row and wraps from
                // 52 back to 1, because `patterns` has 52 rows.
                if (++leftPattern == 53) {
                    leftPattern = 1;
                }
                if (++centerPattern == 53) {
                    centerPattern = 1;
                }
                if (++rightPattern == 53) {
                    rightPattern = 1;
                }
        }
        return map;
    }

    /**
     * Builds all CONF_CODEWORDS codewords of the selected configuration. Data codewords start at
     * index 2 and padding fills them up to total minus check. genEC then writes the check
     * codewords into the remaining slots.
     */
    protected int[] PDF417_compact_binary(int[] bytes) {
        int startOffset = 0;
        int codeWordsCount;
        codeWordsCount = 2 + ((bytes.length - startOffset) / 6) * 5 + (bytes.length - startOffset) % 6;
        int i;

        // This method needs paintPDF417 to have chosen a configuration first. Without one there is
        // no capacity to fill.
        if(selectedConfiguration == -1){
            return null;
        }

        int EClen = configurations[selectedConfiguration][CONF_EC];
        int outlen = configurations[selectedConfiguration][CONF_CODEWORDS];
        // maxData is the slot count for data; it stays below EClen free slots at the end of `out`
        // for genEC.
        int maxData = outlen - EClen;
        int datacols = PDFColumns;
        int[] out = new int[outlen];
        int inp = startOffset;
        // Slot 0 is fixed at 920 and slot 1 holds the byte compaction latch. The latch starts as
        // 901 and is switched to 924 below when only whole 6-byte groups are encoded.
        int outp = 2;
        out[0]=920;
        out[1]=901;
        // Each pass needs 6 unread bytes and room for 5 codewords. Since 256^6 < 900^5, six bytes
        // always fit in five base-900 digits.
        while (inp + 5 < bytes.length && maxData >= outp + 5) {
            BigInteger codevalue = new BigInteger("0");
            // The six bytes are read as one base-256 number, most significant first. BigInteger is
            // used because the value can exceed an int.
            for (i=0 ; i<6 ; i++) {
                codevalue = codevalue.multiply(new BigInteger("256"));
                int tmpByte;
                tmpByte=bytes[inp++];
                // The value is mapped from a signed byte (-128..-1) to 128..255, so 0xFF read as
                // -1 becomes 255.
                if(tmpByte < 0) tmpByte = 256 + tmpByte;

                codevalue = codevalue.add(new BigInteger(""+(tmpByte)));
            }
            // The remainders are written from slot outp+4 down to outp, so the most significant
            // base-900 digit comes first.
            for (i=0 ; i<5 ; i++) {
                out[(outp + 4) - i] = codevalue.mod(new BigInteger("900")).intValue();
                codevalue = codevalue.divide(new BigInteger("900"));
            }
            outp += 5;
            // The latch is set to 924 after each full group. The check below switches it back to
            // 901 if leftover bytes follow.
            out[1]=924;
        }
        // Leftover bytes (fewer than 6, or more when capacity ran short) each become one codeword
        // holding the unsigned byte value. For 26 bytes, four groups fill slots 2-21 and two
        // single bytes fill 22-23.
        if (inp < bytes.length && outp < maxData) {
            out[1]=901;
        }
        while (inp < bytes.length && outp < maxData) {
            out[outp++] = bytes[inp++];
            if(out[outp-1]<0)
                out[outp-1]=256+out[outp-1];
        }
        // Unused data slots are filled with 900 up to maxData. For example, 20 data codewords in a
        // 24-slot capacity get four 900s.
        while (outp < outlen - EClen) {
            out[outp++] = 900;
        }
        // At this point outp equals maxData, so the check codewords land exactly in the last EClen
        // slots.
        genEC(out, outp, EClen);
        return out;
    }

    /**
     * Computes ECLen Reed-Solomon check codewords modulo 929 over data[0..len-1] and writes them
     * into data[len..len+ECLen-1]. The caller's array must have room for them.
     */
    protected void genEC(int data[], int len, int ECLen) {
        int[] c = new int[ECLen];
        int t1 = 0;
        int t2 = 0;
        int t3 = 0;
        int coefIndex = 0;
        int i;
        // The coefficient row is chosen by length. If no row has ECLen entries, coefIndex stays 0.
        for (i=0 ; i<coef.length ; i++) {
            if (ECLen == coef[i].length) {
                coefIndex = i;
                break;
            }
        }
        for (i=0 ; i<ECLen ; i++) {
            c[i] = 0;
        }
        // This is a shift-register division. Each data codeword is added to the top register to
        // form t1. Each register j then becomes c[j-1] - t1*coef[j] mod 929, with the subtraction
        // written as adding 929 - t2.
        for (i=0 ; i<len ; i++) {
            t1 = (data[i] + c[ECLen-1]) % 929;
            for (int j=ECLen-1 ; j>=1 ; j--) {
                t2 = t1 * coef[coefIndex][j] % 929;
                t3 = 929 - t2;
                c[j] = (c[j-1] + t3) % 929;
            }
            // Register 0 has no lower neighbour and takes only -t1*coef[0] mod 929. The outer %
            // turns 929 back into 0 when t2 is 0.
            t2 = t1 * coef[coefIndex][0] % 929;
            t3 = 929 - t2;
            c[0] = (t3 % 929);
        }
        // Each non-zero register is negated modulo 929, for example 5 becomes 924, while 0 stays
        // 0.
        for (int j=ECLen-1 ; j>=0 ; j--) {
            if (c[j] != 0) {
                c[j] = 929 - c[j];
            }
        }
        // The registers are written from the highest down, so data[len] gets c[ECLen-1].
        for (i=0 ; i<ECLen ; i++) {
            data[len + i] = c[ECLen - (i + 1)];
        }
    }

    /**
     * Returns the index of the first row whose column 0 equals c, or -1 if no row matches. The
     * search is linear, and compareTo == 0 tests exact string equality.
     */
    protected int findChar(String[][] table, String c) {
        for (int i=0 ; i<table.length ; i++) {
            if (c.compareTo(table[i][0])==0) {
                return i;
            }
        }
        return -1;
    }

     /**
      * Returns h rows of w cells, indexed [row][column], with every cell set to initValue.
      */
     protected static int[][] createBarMap(int w, int h, int initValue) {
		int [][] map = new int[h][w];
		for (int i=0 ; i<h ; i++) {
			for (int j=0 ; j<w ; j++) {
				map[i][j] = initValue;
			}
		}
		return map;
	}

}
