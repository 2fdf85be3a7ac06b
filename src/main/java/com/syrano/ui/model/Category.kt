package com.syrano.ui.model

/** A folder of pictures, as the image picker lists them in folder mode. */
data class Category(val name: String, val images: MutableList<Image>)
