/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.selvivan.framework.dsbridge.chat;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
