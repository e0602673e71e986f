/*
 * Encoding modes; declaration order fixes the ordinals OptionBean stores.
 */
package com.bc.plugins.DataMatrix.bean;

public enum EncodeType {

    AUTO,
    ASCII,
    C40,
    Text,
    Base256,
    None

}
