/*
 * Base RecyclerView adapter that keeps the constructor's context, plus one LayoutInflater made
 * from it, for subclasses to read.
 */
package com.syrano.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives subclasses access
 * to context and layout inflater
 */
abstract class InflatingAdapter<T : RecyclerView.ViewHolder>(private val context: Context) :
    RecyclerView.Adapter<T>() {
    /**
     * Created once per adapter and reused for every inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    fun getContext(): Context {
        return context
    }

    fun getInflater(): LayoutInflater {
        return inflater
    }
}
