/*
 * Fills a card slider with a post's image links in full-screen mode.
 */
package com.syrano.ui.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.islamkhsh.CardSliderViewPager
import com.syrano.filltechsolutions.R
import com.syrano.gallery.ImagePagerAdapter

/**
 * Full-screen, zoomable pages of a post's images (arguments "title" and "images").
 */
class ImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing images give an empty pager rather than an error. The title argument is not read
        // here.
        val images = requireArguments().getStringArray("images") ?: emptyArray()
        view.findViewById<CardSliderViewPager>(R.id.viewPager)
            .setAdapter(ImagePagerAdapter(requireActivity(), images, null, fullScreen = true))
    }
}
