// Stand-in for the outside camera effects library's effect versions.
package com.momo.mcamera.mask;

public class VersionType {
    public enum CXSkinVersion {
        VersionType1, VersionType2, VersionType3
    }
}
