// Stand-in for Baidu's native face key-point detector CdnnFkd: no model can load on this machine.
package com.baidu;

public class CdnnFkd {
    /** Returns -1: the native model cannot be loaded. */
    public int cdnnFkdModelInit(String modelPath, String cascadeXmlPath) {
        return -1;
    }

    /** Returns {0}: no face found. */
    public int[] cdnnFkd(String jpegPath) {
        return new int[] {0};
    }
}
