// Stand-in for the OpenInstall SDK (com.fm.openinstall.model.Error): why an install or wake-up query failed.
package com.fm.openinstall.model;

public class Error {
}
