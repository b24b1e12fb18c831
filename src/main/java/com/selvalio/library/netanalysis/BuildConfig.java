package com.selvalio.library.netanalysis;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvalio.library.netanalysis";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.0.0";
  // Built at class initialization from bytes taken out of shifted integer constants.
  public static final String UCLOUD_API = new Object() {
            int t;
            public String toString() {
                byte[] buf = new byte[32];
                t = 1262868978;        buf[0] = (byte) (t >>> 19);
                t = 2078095635;        buf[1] = (byte) (t >>> 14);
                t = -2084960196;        buf[2] = (byte) (t >>> 15);
                t = -1864354152;        buf[3] = (byte) (t >>> 17);
                t = 1882847307;        buf[4] = (byte) (t >>> 15);
                t = 976403288;        buf[5] = (byte) (t >>> 24);
                t = 1611161528;        buf[6] = (byte) (t >>> 9);
                t = 643807548;        buf[7] = (byte) (t >>> 17);
                t = -2032083927;        buf[8] = (byte) (t >>> 9);
                t = 1207539638;        buf[9] = (byte) (t >>> 10);
                t = 1536834131;        buf[10] = (byte) (t >>> 7);
                t = -613112415;        buf[11] = (byte) (t >>> 5);
                t = -1663612864;        buf[12] = (byte) (t >>> 12);
                t = 1553444581;        buf[13] = (byte) (t >>> 22);
                t = -1302238382;        buf[14] = (byte) (t >>> 16);
                t = 1344681120;        buf[15] = (byte) (t >>> 12);
                t = 1930008199;        buf[16] = (byte) (t >>> 10);
                t = -466309958;        buf[17] = (byte) (t >>> 2);
                t = -1569648963;        buf[18] = (byte) (t >>> 5);
                t = 1676968632;        buf[19] = (byte) (t >>> 24);
                t = 114177208;        buf[20] = (byte) (t >>> 20);
                t = 2034990988;        buf[21] = (byte) (t >>> 11);
                t = 500530595;        buf[22] = (byte) (t >>> 18);
                t = 1917963402;        buf[23] = (byte) (t >>> 5);
                t = -1741771052;        buf[24] = (byte) (t >>> 16);
                t = -1456632089;        buf[25] = (byte) (t >>> 10);
                t = 1140254612;        buf[26] = (byte) (t >>> 12);
                t = 1886741150;        buf[27] = (byte) (t >>> 17);
                t = 1289778589;        buf[28] = (byte) (t >>> 18);
                t = -2083794164;        buf[29] = (byte) (t >>> 4);
                t = -1236746203;        buf[30] = (byte) (t >>> 10);
                t = 1124470046;        buf[31] = (byte) (t >>> 20);
                return new String(buf);
            }
        }.toString();
  public static final String UCLOUD_API_IPIP = new Object() {
            int t;
            public String toString() {
                byte[] buf = new byte[32];
                t = 1357714346;        buf[0] = (byte) (t >>> 13);
                t = 981015049;        buf[1] = (byte) (t >>> 23);
                t = 1894290029;        buf[2] = (byte) (t >>> 17);
                t = 184776457;        buf[3] = (byte) (t >>> 4);
                t = 972776486;        buf[4] = (byte) (t >>> 23);
                t = -249964662;        buf[5] = (byte) (t >>> 11);
                t = -85047828;        buf[6] = (byte) (t >>> 5);
                t = 1415509028;        buf[7] = (byte) (t >>> 17);
                t = 807856159;        buf[8] = (byte) (t >>> 12);
                t = 853042548;        buf[9] = (byte) (t >>> 8);
                t = -170681295;        buf[10] = (byte) (t >>> 18);
                t = -935761713;        buf[11] = (byte) (t >>> 11);
                t = -1040294617;        buf[12] = (byte) (t >>> 6);
                t = -1436431523;        buf[13] = (byte) (t >>> 10);
                t = -734174912;        buf[14] = (byte) (t >>> 8);
                t = 1668597428;        buf[15] = (byte) (t >>> 9);
                t = -1297313386;        buf[16] = (byte) (t >>> 2);
                t = -1183488061;        buf[17] = (byte) (t >>> 19);
                t = 1614463012;        buf[18] = (byte) (t >>> 15);
                t = 838616561;        buf[19] = (byte) (t >>> 23);
                t = -1233720441;        buf[20] = (byte) (t >>> 23);
                t = -2030292859;        buf[21] = (byte) (t >>> 20);
                t = -1410904056;        buf[22] = (byte) (t >>> 12);
                t = -1384893881;        buf[23] = (byte) (t >>> 7);
                t = 1036473066;        buf[24] = (byte) (t >>> 4);
                t = 1514958696;        buf[25] = (byte) (t >>> 13);
                t = -1687078753;        buf[26] = (byte) (t >>> 19);
                t = -603775714;        buf[27] = (byte) (t >>> 7);
                t = 15960368;        buf[28] = (byte) (t >>> 12);
                t = 362070675;        buf[29] = (byte) (t >>> 10);
                t = -1177828963;        buf[30] = (byte) (t >>> 19);
                t = 471327359;        buf[31] = (byte) (t >>> 23);
                return new String(buf);
            }
        }.toString();
}
