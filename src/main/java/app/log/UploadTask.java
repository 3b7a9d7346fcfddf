/*
 * Runnable that performs one upload for a LogUploader and writes any exception to FileLogger
 * rather than letting it leave the thread.
 */
package app.log;

public final class UploadTask implements Runnable {

	public final LogUploader uploader;
	
	public UploadTask(final LogUploader uploader){
		this.uploader = uploader;
	}
	
	@Override
	public final void run() {
		try {
			LogUploader.upload(uploader);
		} catch (Exception e) {
			FileLogger.logException(e);
		}
	}
	
}
