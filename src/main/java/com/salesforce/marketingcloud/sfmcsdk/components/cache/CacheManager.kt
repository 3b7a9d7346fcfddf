package com.salesforce.marketingcloud.sfmcsdk.components.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.salesforce.marketingcloud.sfmcsdk.components.ComponentInitStatus
import com.salesforce.marketingcloud.sfmcsdk.components.SFMCSdkComponent
import com.salesforce.marketingcloud.sfmcsdk.components.http.NetworkManager
import com.salesforce.marketingcloud.sfmcsdk.components.http.Request
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.components.utils.SdkExecutors
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import kotlin.math.min

/**
 * Cache manager supporting LRU memory caching and disk caching with configurable policies.
 * 
 * Each CacheManager instance manages a separate cache directory and implements the SFMCSdkComponent
 * lifecycle for proper initialization and teardown. Multiple instances can coexist by using
 * different cacheDirName values.
 * 
 * The memory cache size is dynamically calculated based on the app's memory class:
 * - Uses half of the memory class, capped at 64 MB
 * - Automatically reduces cache size on low-memory devices
 * - Respects the large heap flag in AndroidManifest for proper sizing
 * 
 * @param context Android application context for system services and cache directories
 * @param executors SDK executors for background operations
 * @param networkManager Network manager for downloading images
 * @param cacheDirName Name of the cache directory (default: "sfmcsdk_images")
 */
class CacheManager(
    private val context: Context,
    private val networkManager: NetworkManager,
    private val executors: SdkExecutors = SdkExecutors(),
    private val cacheDirName: String = DEFAULT_CACHE_DIR,
    private val diskCacheDir: File = resolveDiskCacheDir(context, cacheDirName),
) : ImageCacheApi, SFMCSdkComponent {

    /**
     * Only init and tearDown take this lock, so those two never overlap. Loads and cache writes do
     * not use it.
     */
    private val lock = Object()

    // LRU memory cache for bitmaps with dynamically calculated size based on available memory
    private val memoryCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(
        calculateMemoryCacheSize()
    ) {
        // Sizing by byteCount makes maxSize a byte budget, matching the byte value returned by
        // calculateMemoryCacheSize.
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
            // Return the size in bytes
            return bitmap.byteCount
        }
    }

    // Disk cache configuration for this CacheManager instance
    private val maxDiskCacheBytes: Long = DEFAULT_MAX_DISK_CACHE_BYTES
    
    companion object {
        private const val TAG = "CacheManager"
        private const val DEFAULT_CACHE_DIR = "sfmcsdk_images"
        /**
         * 20 MB is 20,971,520 bytes. The limit counts finished file lengths only and excludes
         * ".tmp" files.
         */
        private const val DEFAULT_MAX_DISK_CACHE_BYTES = 20L * 1024 * 1024 // 20 MB
        private const val COMPONENT_NAME = "CacheManager"
        
        /**
         * Resolves the disk cache directory for this CacheManager instance.
         * Creates the cache directory if it doesn't exist.
         */
        private fun resolveDiskCacheDir(context: Context, dirName: String): File {
            // This runs from the constructor's default argument, so the directory is created when
            // the instance is built. A failure is only logged here, and init tries again.
            val base = File(context.cacheDir, dirName)
            if (!base.exists() && !base.mkdirs()) {
                SdkLogger.w(TAG) { "Failed to create cache directory: ${base.absolutePath}" }
            }
            return base
        }
    }

    /** Internal default cache policy for all operations */
    override var defaultCacheHitPolicy: CacheHitPolicy = CacheHitPolicy.ALL
        set(value) {
            // A load reads this field when its task runs on diskIO, not when loadImage is called,
            // so a change can affect loads already queued.
            field = value
            SdkLogger.d(TAG) { "Set default cache policy to $value for '$cacheDirName'" }
        }
    
    /**
     * Calculates an appropriate memory cache size based on available heap memory.
     * Takes into account:
     * - Large heap flag in AndroidManifest
     * - Available heap memory
     * - Low RAM devices
     * 
     * @return Memory cache size in bytes
     */
    private fun calculateMemoryCacheSize(): Int {
        // For example, memoryClass 256 without the large-heap flag gives 256 MB. That is halved to
        // 128 MB, capped at 64 MB, then halved again to 32 MB on a low-RAM device. A memoryClass
        // of 96 gives 48 MB.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        
        // Check if large heap is enabled in the application
        val isLargeHeap = (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0
        
        // Get available heap memory
        val availableMemoryBytes = if (isLargeHeap) {
            activityManager.largeMemoryClass * 1024L * 1024L
        } else {
            activityManager.memoryClass * 1024L * 1024L
        }
        
        // Use half of the available heap memory
        val cacheSize = (availableMemoryBytes / 2).toInt()
        
        // Cap at reasonable limits to prevent excessive memory usage
        val maxCacheSize = 64 * 1024 * 1024 // 64 MB maximum for image-heavy app
        
        val memoryCacheSize = min(cacheSize, maxCacheSize)
        
        // Further reduce if device is low on memory
        return if (activityManager.isLowRamDevice) {
            memoryCacheSize / 2 // Use half if low RAM device
        } else {
            memoryCacheSize
        }
    }
    
    /**
     * Enforces the disk cache size limit by removing older files.
     */
    private fun enforceDiskCacheLimit() {
        try {
            if (!diskCacheDir.exists()) return
            
            // Files ending in ".tmp" are skipped, so an in-progress write is neither counted nor
            // deleted. A null listing of an unreadable directory leaves the cache untouched.
            val files = diskCacheDir.listFiles { file ->
                file.isFile && !file.name.endsWith(".tmp")
            } ?: return
            
            // Calculate total size
            var totalSize = files.sumOf { it.length() }
            
            // If we're over the limit, delete oldest files
            if (totalSize > maxDiskCacheBytes) {
                // Sort by last modified time (oldest first)
                val sortedFiles = files.sortedBy { it.lastModified() }
                
                // Delete oldest files until we're under the limit
                for (file in sortedFiles) {
                    // Deletion runs oldest-first until the total is at or below the limit. For
                    // example, 25 MB of files against the 20 MB limit removes the oldest files
                    // until at least 5 MB are gone. A file whose delete fails is not subtracted,
                    // and the loop moves on to the next one.
                    if (totalSize <= maxDiskCacheBytes) break
                    
                    val fileSize = file.length()
                    if (file.delete()) {
                        totalSize -= fileSize
                    }
                }
            }
        } catch (t: Throwable) {
            SdkLogger.e(TAG, t) { "Failed to enforce disk cache limit" }
        }
    }

    // --- Private helper methods ---

    private fun keyForUrl(imageUrl: String): String = SFMCExtension.sdkSha256(imageUrl)

    /**
     * Downloads bitmap from URL (call on network thread)
     */
    private fun fetchBitmapSync(imageUrl: String, cacheKey: String): Bitmap? = try {
        val request = Request.Builder()
            .method("GET")
            .url(imageUrl)
            .name(cacheKey)
            .build()

        networkManager.executeSyncStream(request).use { result ->
            // Check if the response was successful
            if (!result.response.isSuccessful) {
                SdkLogger.w(TAG) {
                    "Network request failed for $imageUrl: ${result.response.code} - ${result.response.message}"
                }
                // A non-successful response returns null without reading the body; the use block
                // still closes the result.
                return@use null
            }
            
            // A null stream, an empty body or bytes BitmapFactory cannot decode all yield null,
            // which callers treat as a failed download.
            result.stream()?.use {
                val imageBytes = it.readBytes()
                if (imageBytes.isNotEmpty()) {
                    ByteArrayInputStream(imageBytes).use { input -> BitmapFactory.decodeStream(input) }
                } else {
                    SdkLogger.w(TAG) { "inputStream data empty for $imageUrl" }
                    null
                }
            }
        }
    } catch (e: Exception) {
        SdkLogger.w(TAG, e) { "fetchBitmapSync failed for $imageUrl" }
        null
    }

    private fun saveBitmapToDisk(cacheKey: String, bitmap: Bitmap) {
        try {
            val finalFile = File(diskCacheDir, cacheKey)
            val tmp = File(diskCacheDir, "$cacheKey.tmp")
            try {
                // PNG is lossless, so the quality argument of 100 has no effect and the cached
                // file keeps the bitmap's pixels.
                tmp.outputStream().use { output -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, output) }
            } catch (e: FileNotFoundException) {
                SdkLogger.w(TAG) { "Cache directory missing, attempting to recreate: ${diskCacheDir.absolutePath}" }
                // The directory can vanish after construction, for example when the system clears
                // the app's cache. It is recreated once and the write retried; a second failure
                // falls through to the outer catch.
                diskCacheDir.mkdirs()
                tmp.outputStream().use { output -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, output) }
            }
            // Writing to a ".tmp" sibling and then renaming means a reader never decodes a
            // half-written file under the final name. If the rename fails, the bitmap is written
            // straight to the final file and the temp file is removed.
            val ok = tmp.renameTo(finalFile)
            if (!ok) {
                finalFile.outputStream().use { output -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, output) }
                tmp.delete()
            }
            
            // Enforce disk cache size limit after saving
            enforceDiskCacheLimit()
        } catch (e: Exception) {
            SdkLogger.e(TAG, e) { "Failed to save bitmap to disk" }
        }
    }

    private fun readBitmapFromDisk(cacheKey: String): Bitmap? {
        // A missing file and one BitmapFactory cannot decode both return null and count as a cache
        // miss.
        return File(diskCacheDir, cacheKey).takeIf { it.exists() }?.let {
            BitmapFactory.decodeFile(it.absolutePath)
        }
    }

    private fun updateCache(policy: CacheHitPolicy, cacheKey: String, bitmap: Bitmap) {
        // Cache writes always run on diskIO. NONE stores nothing, and failures are only logged,
        // never reported to the caller.
        executors.diskIO.execute {
            runCatching {
                when (policy) {
                    CacheHitPolicy.MEMORY_ONLY -> memoryCache.put(cacheKey, bitmap)
                    CacheHitPolicy.DISK_ONLY -> saveBitmapToDisk(cacheKey, bitmap)
                    CacheHitPolicy.ALL -> {
                        memoryCache.put(cacheKey, bitmap)
                        saveBitmapToDisk(cacheKey, bitmap)
                    }
                    CacheHitPolicy.NONE -> Unit
                }
            }.onSuccess {
                SdkLogger.d(TAG) { "updateCache for $cacheKey with policy $policy completed successfully" }
            }.onFailure { e ->
                SdkLogger.e(TAG, e) { "updateCache failed" }
            }
        }
    }

    private fun fetchFromNetwork(imageUrl: String, cacheKey: String, policy: CacheHitPolicy, callback: ImageCacheApi.ImageCallback?) {
        SdkLogger.d(TAG) { "loadImage attempt from network for $imageUrl" }
        executors.networkIO.execute {
            runCatching {
                val bitmap = fetchBitmapSync(imageUrl, cacheKey)
                if (bitmap != null) {
                    SdkLogger.d(TAG) { "loadImage attempt from network for $imageUrl successful" }
                    // The callback is posted before the cache write is queued, so the caller gets
                    // the bitmap without waiting for disk I/O.
                    postToMain { callback?.onSuccess(bitmap) }
                    // updateCache queues its work onto diskIO itself, so this adds one more hop on
                    // the same executor.
                    executors.diskIO.execute { updateCache(policy, cacheKey, bitmap) }
                } else {
                    postToMain { callback?.onError(Exception("Failed to download/decode bitmap for $imageUrl")) }
                }
            }.onFailure { error ->
                postToMain { callback?.onError(Exception(error)) }
            }
        }
    }

    private fun postToMain(block: () -> Unit) {
        runCatching {
            // Callbacks are always delivered on the main thread. If there is no main looper, or
            // posting throws, the block is dropped and the callback never fires.
            val looper = Looper.getMainLooper()
            if (looper != null) {
                Handler(looper).post(block)
            } else {
                SdkLogger.d(TAG) { "Looper.getMainLooper() failed" }
            }
        }
    }

    /**
     * MEMORY_ONLY and DISK_ONLY never touch the network; a miss is reported through onError. Every
     * outcome reaches the callback through postToMain.
     */
    private fun loadAsyncByPolicy(imageUrl: String, cacheKey: String, policy: CacheHitPolicy, callback: ImageCacheApi.ImageCallback?) {
        when (policy) {
            CacheHitPolicy.MEMORY_ONLY -> {
                val mem = memoryCache.get(cacheKey)
                if (mem != null) {
                    SdkLogger.d(TAG) { "loadImage success with MEMORY_ONLY policy for $imageUrl" }
                    postToMain { callback?.onSuccess(mem) }
                } else {
                    postToMain { callback?.onError(Exception("Cache miss with MEMORY_ONLY policy for $imageUrl")) }
                }
            }
            CacheHitPolicy.DISK_ONLY -> {
                readBitmapFromDisk(cacheKey)?.let {
                    SdkLogger.d(TAG) { "loadImage success with DISK_ONLY policy for $imageUrl" }
                    postToMain { callback?.onSuccess(it) }
                } ?: postToMain { callback?.onError(Exception("Cache miss with DISK_ONLY policy for $imageUrl")) }
            }
            CacheHitPolicy.ALL -> {
                memoryCache.get(cacheKey)?.let {
                    SdkLogger.d(TAG) { "loadImage success from MEMORY cache for $imageUrl" }
                    postToMain { callback?.onSuccess(it) }
                } ?: run {
                    val disk = readBitmapFromDisk(cacheKey)
                    if (disk != null) {
                        SdkLogger.d(TAG) { "loadImage success from DISK cache for $imageUrl" }
                        postToMain { callback?.onSuccess(disk) }
                        // A disk hit is copied into memory, so the next lookup for this key skips
                        // the file decode.
                        updateCache(CacheHitPolicy.MEMORY_ONLY, cacheKey, disk)
                    } else {
                        // After a miss in both tiers, defaultCacheHitPolicy decides how the
                        // downloaded bitmap is stored, not the policy passed in.
                        fetchFromNetwork(imageUrl, cacheKey, defaultCacheHitPolicy, callback)
                    }
                }
            }
            CacheHitPolicy.NONE -> {
                fetchFromNetwork(imageUrl, cacheKey, defaultCacheHitPolicy, callback)
            }
        }
    }

    /**
     * Runs on the caller's thread and waits on the executors, even for the memory lookup. Under
     * ALL, a disk hit is promoted to memory, and a network result is stored in memory and on disk
     * whatever the default policy is. NONE fetches without storing anything.
     */
    private fun loadSyncByPolicy(imageUrl: String, cacheKey: String, policy: CacheHitPolicy): Bitmap? = when (policy) {
        CacheHitPolicy.MEMORY_ONLY -> runBlockingOn(executors.diskIO) { memoryCache.get(cacheKey) }
        CacheHitPolicy.DISK_ONLY -> runBlockingOn(executors.diskIO) { readBitmapFromDisk(cacheKey) }
        CacheHitPolicy.ALL -> {
            var bitmap = runBlockingOn(executors.diskIO) { memoryCache.get(cacheKey) }
            if (bitmap == null) {
                bitmap = runBlockingOn(executors.diskIO) { readBitmapFromDisk(cacheKey) }?.also {
                    updateCache(CacheHitPolicy.MEMORY_ONLY, cacheKey, it)
                }
                if (bitmap == null) {
                    bitmap = runBlockingOn(executors.networkIO) { fetchBitmapSync(imageUrl, cacheKey) }?.also {
                        updateCache(CacheHitPolicy.ALL, cacheKey, it)
                    }
                }
            }
            bitmap
        }
        CacheHitPolicy.NONE -> runBlockingOn(executors.networkIO) { fetchBitmapSync(imageUrl, cacheKey) }
    }

    private fun wipeDiskCache() {
        runCatching {
            if (!diskCacheDir.exists()) return
            // Only plain files are deleted, ".tmp" files included. The directory itself stays, so
            // later saves do not have to recreate it.
            diskCacheDir.listFiles()?.forEach { if (it.isFile) it.delete() }
        }.onFailure { e ->
            SdkLogger.e(TAG, e) { "Failed to wipe disk cache" }
        }
    }

    /**
     * Executes a block on the specified executor and waits for the result.
     */
    private fun <T> runBlockingOn(executor: ExecutorService, block: () -> T): T {
        val future: java.util.concurrent.Future<T> = executor.submit(Callable { block() })
        // Blocks the caller until the executor has run the block. An exception thrown inside
        // surfaces here wrapped in ExecutionException, and loadImageSync catches it and returns
        // null.
        return future.get()
    }


    // region ImageCacheApi implementation
    
    /**
     * Clears cached data based on the specified cache type.
     * 
     * @param type Specifies which type of cache to clear
     */
    override fun clearCache(type: CacheType) {
        SdkLogger.d(TAG) { "clearCache called with type: $type for '$cacheDirName'" }
        // Clearing happens later on diskIO, and the call returns before anything has been removed.
        executors.diskIO.execute {
            when (type) {
                CacheType.ALL -> {
                    memoryCache.evictAll()
                    wipeDiskCache()
                }
                CacheType.MEMORY -> {
                    memoryCache.evictAll()
                }
                CacheType.DISK -> {
                    wipeDiskCache()
                }
            }
        }
    }
    
    /**
     * Gets information about the current cache configuration.
     * 
     * @return A placeholder description naming the cache directory
     */
    override fun getCacheInfo(): String {
        val info = "cache info for '$cacheDirName' - implementation not yet complete"
        SdkLogger.d(TAG) { "getCacheInfo called: $info" }
        return info
    }
    
    /**
     * Loads an image from the given URL with callback-based async API.
     * Uses the configured default cache hit policy.
     * 
     * @param imageUrl The URL of the image to load
     * @param callback Callback to receive the loaded bitmap or error
     */
    override fun loadImage(imageUrl: String, callback: ImageCacheApi.ImageCallback?) {
        SdkLogger.d(TAG) { "loadImage called for URL: $imageUrl with policy: $defaultCacheHitPolicy" }
        executors.diskIO.execute {
            try {
                loadAsyncByPolicy(imageUrl, keyForUrl(imageUrl), defaultCacheHitPolicy, callback)
            } catch (e: Exception) {
                SdkLogger.e(TAG, e) { "loadImage failed for $imageUrl" }
                postToMain { callback?.onError(e) }
            }
        }
    }
    
    /**
     * Loads an image synchronously from the given URL.
     * Uses the configured default cache hit policy.
     * 
     * @param imageUrl The URL of the image to load
     * @return The loaded bitmap, or null if loading fails
     */
    override fun loadImageSync(imageUrl: String): Bitmap? {
        SdkLogger.d(TAG) { "loadImageSync called for URL: $imageUrl with policy: $defaultCacheHitPolicy" }
        return try {
            loadSyncByPolicy(imageUrl, keyForUrl(imageUrl), defaultCacheHitPolicy)
        } catch (e: Exception) {
            SdkLogger.e(TAG, e) { "loadImageSync failed for $imageUrl" }
            null
        }
    }
    
    // endregion

    // region SFMCSdkComponent implementation
    
    /**
     * Returns the name of this SDK component.
     * 
     * @return The component name "CacheManager"
     */
    override fun componentName(): String = COMPONENT_NAME
    
    /**
     * Initializes the CacheManager.
     * Sets up the disk cache directory.
     * 
     * @return [ComponentInitStatus.Success] if initialization succeeds,
     *         [ComponentInitStatus.Failure] if it fails
     */
    override fun init(): ComponentInitStatus {
        synchronized(lock) {
            return try {
                // Ensure cache directory exists
                if (!diskCacheDir.exists()) {
                    if (!diskCacheDir.mkdirs()) {
                        SdkLogger.w(TAG) { "Failed to create cache directory during init: ${diskCacheDir.absolutePath}" }
                        // Unlike construction, init reports a directory that cannot be created as
                        // a failure.
                        return ComponentInitStatus.Failure("CacheManager", "Failed to create cache directory")
                    }
                }
                
                SdkLogger.d(TAG) { "CacheManager initialized successfully for '$cacheDirName'" }
                ComponentInitStatus.Success("CacheManager")
            } catch (e: Exception) {
                SdkLogger.e(TAG, e) { "Failed to initialize CacheManager" }
                ComponentInitStatus.Failure("CacheManager", e.message ?: "Unknown initialization error")
            }
        }
    }
    
    /**
     * Performs cleanup and teardown operations.
     * Clears cached data using the default cache type.
     */
    override fun tearDown() {
        // clearCache hands its work to diskIO, so tearDown returns before the data is actually
        // removed.
        synchronized(lock) {
            try {
                SdkLogger.d(TAG) { "Tearing down CacheManager for '$cacheDirName'" }
                
                // Clear cached data
                clearCache()
            } catch (e: Exception) {
                SdkLogger.e(TAG, e) { "Error during CacheManager tearDown" }
            }
        }
    }
    
    /**
     * Returns the current state of the CacheManager as a JSON object.
     * Includes configuration details, cache statistics, memory information, and disk cache status.
     * 
     * @return JSONObject containing CacheManager information (name, error message and timestamp if an error occurs)
     */
    override fun componentState(): JSONObject = try {
        val stateJson = JSONObject()
        
        // Basic information
        stateJson.put("componentName", COMPONENT_NAME)
        stateJson.put("cacheDirName", cacheDirName)
        stateJson.put("defaultCacheHitPolicy", defaultCacheHitPolicy.name)
        
        // Memory cache information
        val memStats = JSONObject().apply {
            val hits = memoryCache.hitCount()
            val misses = memoryCache.missCount()
            val totalRequests = hits + misses
            
            put("maxSize", memoryCache.maxSize())
            put("currentSize", memoryCache.size())
            put("hitCount", hits)
            put("missCount", misses)
            put("evictionCount", memoryCache.evictionCount())
            put("putCount", memoryCache.putCount())
            put("createCount", memoryCache.createCount())
            // hitRate is hits divided by lookups, and 0.0 before any lookup; 3 hits and 1 miss
            // give 0.75.
            put("hitRate", if (totalRequests > 0) {
                hits.toDouble() / totalRequests.toDouble()
            } else {
                0.0
            })
        }
        stateJson.put("memoryCache", memStats)
        
        // Disk cache information
        val diskStats = JSONObject().apply {
            put("diskCacheDir", diskCacheDir.absolutePath)
            put("diskCacheDirExists", diskCacheDir.exists())
            put("maxDiskCacheBytes", maxDiskCacheBytes)
            
            if (diskCacheDir.exists()) {
                val files = diskCacheDir.listFiles { file -> 
                    file.isFile && !file.name.endsWith(".tmp") 
                }
                val fileCount = files?.size ?: 0
                val currentSize = files?.sumOf { it.length() } ?: 0L
                
                put("fileCount", fileCount)
                put("currentDiskCacheBytes", currentSize)
                // For example, 15 MB of finished files against the 20 MB limit gives 0.75. The
                // value can exceed 1.0 when trimming could not bring the directory under the
                // limit.
                put("diskCacheUtilization", if (maxDiskCacheBytes > 0) {
                    currentSize.toDouble() / maxDiskCacheBytes.toDouble()
                } else {
                    0.0
                })
            } else {
                put("fileCount", 0)
                put("currentDiskCacheBytes", 0)
                put("diskCacheUtilization", 0.0)
            }
        }
        stateJson.put("diskCache", diskStats)
        
        // System information
        val systemInfo = JSONObject().apply {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) 
                as android.app.ActivityManager
            
            put("isLowRamDevice", activityManager.isLowRamDevice)
            put("memoryClass", activityManager.memoryClass)
            put("largeMemoryClass", activityManager.largeMemoryClass)
            put("hasLargeHeapFlag", (context.applicationInfo.flags and 
                android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0)
        }
        stateJson.put("systemInfo", systemInfo)
        
        // Executor information
        val executorInfo = JSONObject().apply {
            put("diskIOExecutorShutdown", executors.diskIO.isShutdown)
            put("diskIOExecutorTerminated", executors.diskIO.isTerminated)
            put("networkIOExecutorShutdown", executors.networkIO.isShutdown)
            put("networkIOExecutorTerminated", executors.networkIO.isTerminated)
        }
        stateJson.put("executorInfo", executorInfo)
        
        // Timestamp
        stateJson.put("timestamp", System.currentTimeMillis())
        
        stateJson
    } catch (e: Exception) {
        SdkLogger.e(TAG, e) { "Failed to generate component state" }
        // Any exception while collecting state replaces the whole report with name, message and
        // timestamp, so partial statistics are never returned.
        JSONObject().apply {
            put("componentName", COMPONENT_NAME)
            put("error", e.message)
            put("timestamp", System.currentTimeMillis())
        }
    }
    
    // endregion
}
