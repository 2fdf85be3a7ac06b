/*
 * Enum naming five file formats, covering audio, document, image and video.
 */
package com.syrano.utils;

public enum FileFormat {
    
    M4A, PDF, PNG, JPEG, MP4
}
