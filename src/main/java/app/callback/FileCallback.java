package app.callback;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * 获取文件回调
 */
public interface FileCallback {

	/**
	 * 文件准备好时的回调
	 * @param file 获取到的文件
	 */
	void onFileReady(@Nullable File file);

}
