/*
 * Runs the picker flow. onCreate reads the Config, sets up a three-column grid, then loads
 * pictures at once or after the read permission is granted. loadImages queries MediaStore on a
 * worker thread and posts the results to the main thread, which shows them as a flat list or as
 * folders. Taps and camera shots update the shared selected list, which drives the subtitle, the
 * Done item and the check marks. finishPickImages returns that list. openFolder records whether a
 * folder is open, so back can return to the folder grid.
 */
package com.syrano.gallery.ui.imagepicker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrano.camera.CameraCaptureHandler
import com.syrano.filltechsolutions.R
import com.syrano.gallery.widget.SnackBarView
import com.syrano.ui.model.Category
import com.syrano.ui.model.Image
import java.io.File
import java.util.concurrent.Executors

/**
 * The picker screen: the device's pictures from MediaStore (by folder in folder mode) or a camera shot,
 * returned as ImagePicker describes.
 */
class ImagePickerFinalActivity : AppCompatActivity(), ImagePickerView {
    private lateinit var config: Config
    /**
     * Replaced on each successful load, in first-seen order. Because of the date sort, each
     * folder's newest picture decides where the folder appears.
     */
    private val folders = ArrayList<Category>()
    /**
     * Picks in the order they were made. The cell marks, the subtitle count, the Done item and the
     * returned result all read this list.
     */
    private val selected = ArrayList<Image>()
    /**
     * Non-null only while one folder's pictures are showing. showSelection with a folder list
     * resets it.
     */
    private var openFolder: Category? = null
    private val cameraCaptureHandler = CameraCaptureHandler()
    private val adapter = PickerAdapter()
    private lateinit var emptyView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var snackBarView: SnackBarView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_picker)
        // A missing extra yields a default Config, so every later read of config has a value.
        config = intent.getSerializableExtra(ImagePicker.EXTRA_CONFIG) as Config? ?: Config()
        val toolbar = findViewById<Toolbar>(R.id.toolbarPicker)
        toolbar.setTitle(R.string.pick_image)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_first_run)
        toolbar.setNavigationOnClickListener(FinishOnClickListener(this))
        findViewById<RecyclerView>(R.id.recyclerViewImages).also {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = adapter
        }
        emptyView = findViewById(R.id.textViewEmpty)
        progressBar = findViewById(R.id.progressBarPicker)
        snackBarView = findViewById(R.id.snackBarView)
        if (ContextCompat.checkSelfPermission(this, READ_PERMISSION) == PackageManager.PERMISSION_GRANTED) loadImages()
        else requestPermissions(arrayOf(READ_PERMISSION), REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are left to the superclass call above.
        if (requestCode != REQUEST_PERMISSION) return
        // An empty grantResults, as for a cancelled request, makes firstOrNull return null. That
        // counts as a denial and shows the snackbar instead of throwing.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) loadImages()
        else snackBarView.show("Allow access to your photos to pick one", "Allow") {
            // Tapping Allow asks again, so the grant-or-deny cycle can repeat any number of times.
            requestPermissions(arrayOf(READ_PERMISSION), REQUEST_PERMISSION)
        }
    }

    /** Reads the pictures on a background thread, newest first, grouped by their folder. */
    private fun loadImages() {
        // The spinner stays on until the success post below or until showError.
        setLoading(true)
        val main = Handler(Looper.getMainLooper())
        Executors.newSingleThreadExecutor().execute {
            val images = ArrayList<Image>()
            val byFolder = LinkedHashMap<String, Category>()
            // This column order fixes the indexes read below: 0 id, 1 display name, 2 file path, 3
            // folder name.
            val columns = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            try {
                // A null cursor leaves both collections empty, which ends in showEmpty.
                contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows whose path is null, or whose file is no longer on disk, are
                        // skipped, so the grid never loads a missing file.
                        val path = cursor.getString(2) ?: continue
                        if (!File(path).exists()) continue
                        // A null display name falls back to the last path segment:
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                        val image = Image(cursor.getLong(0), cursor.getString(1) ?: File(path).name, path, false)
                        images.add(image)
                        // A null folder name is grouped under an empty name. The same Image
                        // instance goes into both images and its folder's list.
                        byFolder.getOrPut(cursor.getString(3) ?: "") { Category(cursor.getString(3) ?: "", ArrayList()) }
                            .images.add(image)
                    }
                }
            } catch (e: RuntimeException) {
                main.post { showError(e) }
                // Returning here skips the success post, so folders keeps the contents of the last
                // successful load.
                return@execute
            }
            main.post {
                setLoading(false)
                // folders is changed only here, on the main thread; the worker fills local
                // collections only.
                folders.clear()
                folders.addAll(byFolder.values)
                // An empty result wins over folder mode. Folder mode shows the folder grid
                // together with the current selection count.
                when {
                    images.isEmpty() -> showEmpty()
                    config.isFolderMode -> showSelection(selected, folders)
                    else -> showImages(images)
                }
            }
        }
    }

    override fun showImages(imageList: List<Image>) {
        emptyView.visibility = View.GONE
        adapter.show(imageList)
    }

    override fun showError(throwable: Throwable) {
        setLoading(false)
        snackBarView.show(throwable.message.toString(), "Retry") { loadImages() }
    }

    override fun showEmpty() {
        adapter.show(emptyList())
        emptyView.visibility = View.VISIBLE
    }

    override fun setLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /** A camera shot: returned at once in single mode, added to the selection in multiple mode. */
    override fun showImage(image: Image) {
        if (!config.isMultipleMode) selected.clear()
        // Example: with maxSize 3 and three picks, a new shot is dropped. With maxSize 0 nothing
        // is ever added, so single mode finishes with an empty list.
        if (selected.size < config.maxSize) selected.add(image)
        // The folder grid is reshown only in folder mode with no folder open; otherwise the
        // current grid just refreshes.
        if (config.isMultipleMode) showSelection(selected, if (openFolder == null && config.isFolderMode) folders else null)
        else finishPickImages()
    }

    /** The count of picked pictures under the title; the folders when a folder list is given. */
    override fun showSelection(imageList: List<Image>, list: List<Category>?) {
        // Example: two picks with maxSize 5 reads "2 / 5". With the default maxSize the
        // denominator is 2147483647.
        findViewById<Toolbar>(R.id.toolbarPicker).subtitle =
            if (imageList.isEmpty()) null else "${imageList.size} / ${config.maxSize}"
        // Rebuilds the menu so the Done item appears or disappears along with the selection.
        invalidateOptionsMenu()
        if (list != null) {
            openFolder = null
            emptyView.visibility = View.GONE
            adapter.show(list)
        } else adapter.notifyDataSetChanged()
    }

    override fun showFolder(category: Category) {
        openFolder = category
        showImages(category.images)
    }

    /**
     * In single mode a tap returns that picture at once. In multiple mode a tap on a picked
     * picture unpicks it, and a new pick is added only below maxSize: with maxSize 2 and two
     * picks, a third tap does nothing.
     */
    private fun onImageTapped(image: Image) {
        when {
            !config.isMultipleMode -> {
                selected.clear()
                selected.add(image)
                finishPickImages()
            }
            // remove returns true only when the picture was already picked, so this branch is the
            // unpick step.
            selected.remove(image) -> showSelection(selected, null)
            selected.size < config.maxSize -> {
                selected.add(image)
                showSelection(selected, null)
            }
        }
    }

    /**
     * Called only from a tap, a camera shot or the Done item. The result keeps selected in the
     * order the picks were made.
     */
    private fun finishPickImages() {
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, selected))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // openFolder stays null in the flat list, so there back always closes the picker.
        if (openFolder != null && config.isFolderMode) showSelection(selected, folders)
        else super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (config.isShowCamera) menu.add(Menu.NONE, R.id.action_camera, Menu.NONE, R.string.camera)
            .setIcon(R.drawable.ic_photo_camera).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        // Done appears only when at least one picture is picked, so it never returns an empty
        // list.
        if (config.isShowDoneButton && selected.isNotEmpty()) menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_camera -> {
            // The capture result comes back through onActivityResult under REQUEST_CAPTURE.
            startActivityForResult(cameraCaptureHandler.createIntent(this, config), REQUEST_CAPTURE)
            true
        }
        R.id.action_done -> {
            finishPickImages()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled shots and other request codes are ignored.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            // A null data is replaced by an empty Intent before it is handed on. Only the first
            // returned image is used, and showImage runs on the UI thread because it touches
            // views.
            cameraCaptureHandler.launch(this, data ?: Intent()) { images ->
                images?.firstOrNull()?.let { runOnUiThread { showImage(it) } }
            }
        }
    }

    /** Grid cells: folders (cover and name) or pictures (with a mark when picked). */
    private inner class PickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * show stores a copy, so later changes to the caller's list leave the cells unchanged
         * until show is called again.
         */
        private var items: List<Any> = emptyList()

        fun show(newItems: List<Any>) {
            items = ArrayList(newItems)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_image_picker, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val thumb = holder.itemView.findViewById<ImageView>(R.id.imageViewThumb)
            val name = holder.itemView.findViewById<TextView>(R.id.textViewFolderName)
            val mark = holder.itemView.findViewById<View>(R.id.viewSelected)
            // Each item is either a Category, drawn as a folder cell, or an Image; anything else
            // fails the cast below.
            val image = when (val item = items[position]) {
                is Category -> {
                    name.visibility = View.VISIBLE
                    // Example: a folder "Camera" holding 12 pictures reads "Camera (12)".
                    name.text = "${item.name} (${item.images.size})"
                    mark.visibility = View.GONE
                    holder.itemView.setOnClickListener { showFolder(item) }
                    // The cover is the folder's first, and so newest, picture. A folder is created
                    // only as an image is added to it, so this list is never empty.
                    item.images[0]
                }
                else -> {
                    item as Image
                    name.visibility = View.GONE
                    // The mark follows selected, so the refresh in showSelection updates it after
                    // each tap.
                    mark.visibility = if (selected.contains(item)) View.VISIBLE else View.GONE
                    holder.itemView.setOnClickListener { onImageTapped(item) }
                    item
                }
            }
            Glide.with(thumb).load(File(image.path)).centerCrop().into(thumb)
        }

        override fun getItemCount() = items.size
    }

    private companion object {
        const val REQUEST_PERMISSION = 1
        const val REQUEST_CAPTURE = 2
        /**
         * TIRAMISU and later use READ_MEDIA_IMAGES; earlier versions use READ_EXTERNAL_STORAGE.
         */
        val READ_PERMISSION =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
