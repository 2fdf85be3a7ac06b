package com.syrano.data.model

/**
 * A file picked for upload (file_path local) or uploaded (file_path on the server).
 */
data class PostFiles(val file_name: String, val file_size: Long, val file_path: String?)
