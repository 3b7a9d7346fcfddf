// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.LogoPosition): where the map shows its logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom,
    logoPostionRightBottom
}
