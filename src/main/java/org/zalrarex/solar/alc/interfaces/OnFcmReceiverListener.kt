package org.zalrarex.solar.alc.interfaces

/**
 * Held by AndroidStore.onFcmReceiverListener; nothing in the app calls it yet.
 */
interface OnFcmReceiverListener
