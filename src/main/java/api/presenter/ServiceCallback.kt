package api.presenter

/**
 * The owner that ApiServiceHolder serves.
 */
interface ServiceCallback
