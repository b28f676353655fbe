/*
 * Caches clipboard text in memory and mirrors it to clip.txt in the app's files directory.
 * saveClip updates the cache at once, then writes it from an IO coroutine. readClip reloads the
 * file on the IO dispatcher. Both functions share the cached string, so a read returns the last
 * known value when the file is missing, empty or unreadable.
 */
package com.zxy.vtodo.repository

import com.obvavik.frame.utils.log.LogUtil
import com.zxy.vtodo.App
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Func: clipboard
 */
object ClipBoardRepository {



    private var clipJob: Job? = null
    private var clipContent: String = ""


    suspend fun readClip(): String {
        val path = App.context.filesDir.absolutePath
        return withContext(Dispatchers.IO) {
            try {
                val file = File(path, "clip.txt")
                // A missing or zero-length file leaves clipContent as it was rather than clearing
                // it.
                if (file.exists() && file.length() > 0) {
                    val f = FileReader(file)
                    clipContent = f.readText()
                    f.close()
                }
            } catch (e: Exception) {
                LogUtil.e("ClipBoardRepository", "read", e)
            }
            clipContent
        }
    }

    fun saveClip(content: String) {
        // Set before the job launches, so a readClip during the write already returns the new
        // text.
        clipContent = content
        val path = App.context.filesDir.absolutePath
        if(clipJob?.isActive == true){
            clipJob?.cancel()
        }
        clipJob = GlobalScope.launch(Dispatchers.IO) {
            // cancel 停不住阻塞的写入：写文件一次只让一个协程进行
            synchronized(this@ClipBoardRepository) {
                try {
                    val file = File(path, "clip.txt")
                    val f = FileWriter(file)
                    // Writes the field rather than the argument, so an older job writes whatever
                    // text is newest when it runs.
                    f.write(clipContent)
                    f.flush()
                    f.close()
                } catch (e: Exception) {
                    LogUtil.e("ClipBoardRepository", "write", e)
                }
            }

        }
    }
}
