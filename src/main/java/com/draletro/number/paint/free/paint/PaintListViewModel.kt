/*
 * Builds the paint catalog shown in lists from a cached copy of the paint data, and refreshes that
 * cached copy from the network. getPaintData decrypts the text stored through MmkvManager, parses
 * it into PaintData and turns each category into a PaintWorkCategory. Each item is merged with its
 * saved PaintRecord, and extra type-1 entries are inserted into the list. getOnLineData only
 * overwrites the stored text, so new content shows up on a later getPaintData call. The load state
 * moves from LOADING to LOADING_FINISH, or to LOADING_ERROR when parsing yields null.
 */
package com.draletro.number.paint.free.paint

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draletro.number.paint.free.data.service.PaintService
import com.draletro.number.paint.free.data.service.Result
import com.draletro.number.paint.free.net.OkhttpUtils
import com.draletro.number.paint.free.utils.DESUtil
import com.draletro.number.paint.free.utils.JsonTricks
import com.draletro.number.paint.free.utils.MmkvManager
import com.draletro.number.paint.free.viewmodel.BaseViewModel2
import com.draletro.number.paint.free.viewmodel.LoadingState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import android.text.TextUtils
import java.io.IOException

class PaintListViewModel(application: Application) : BaseViewModel2(application) {
    private val _paintCategoryData = MutableLiveData<List<PaintWorkCategory>>()
    val paintCategoryData : LiveData<List<PaintWorkCategory>> = _paintCategoryData
    /**
     * Runs on the main scope, so the LiveData values are set directly on the main thread rather
     * than posted.
     */
    fun getPaintData() {
        _loadState.value = LoadingState.LOADING
        MainScope().launch {
            val decrypt = DESUtil.decrypt("DES_KEY_PLACEHOLDER", MmkvManager.decodePainData())
            val paintData = JsonTricks.getSimpleObject(decrypt, PaintData::class.java)
            // A null result means the cached text could not be turned into PaintData, so no
            // categories are published.
            if (paintData == null) {
                _loadState.value = LoadingState.LOADING_ERROR
                return@launch
            }
            val categoryList = mutableListOf<PaintWorkCategory>()
            for (item in paintData.items) {
                // The list is attached to its category before it is filled; the category holds the
                // same reference, so later adds appear in it.
                var list = ArrayList<PaintWorkItem>()
                categoryList.add(PaintWorkCategory(item.category_name,list))
                for ((index, paintItemData) in item.data.withIndex()) {
                    val paintWorkItem = PaintWorkItem(paintItemData.item_id)
                    paintWorkItem.source=item.category_name
                    paintWorkItem.updateWithPaintItem(paintItemData)
                    // Items without a local record keep only the server fields; on Result.Success,
                    // progress from the saved record is layered on top.
                    val paintRecord = PaintService.queryLocalRecord(paintItemData.item_id)
                    if (paintRecord is Result.Success) {
                        paintWorkItem.updateWithPaintRecord(paintRecord.data)
                    }
                    list.add(paintWorkItem)
                    // Extra type-1 entry after the third item, then after every index with index % 7 == 2
                    if (index==2){
                        Log.e("TAGGG","index=="+index)
                        list.add(PaintWorkItem(paintItemData.item_id).apply {
                            type=1
                        })
                    } else if (index > 7) {
                        // Together with the check above, a marker follows the items at indexes 2,
                        // 9, 16 and so on; 12 items therefore give a list of 14.
                        if (index%7==2){
                            Log.e("TAGGG","index=="+index)
                            list.add(PaintWorkItem(paintItemData.item_id).apply {
                                type=1
                            })
                        }
                    }
                }
            }
            _paintCategoryData.value=categoryList
            _loadState.value = LoadingState.LOADING_FINISH
        }
    }

    /**
     * Errors are only logged and no load state is changed, so the UI never sees the outcome of
     * this request.
     */
    fun getOnLineData(){
        val url = "https://www.colorbook.example/painting1.json"
        val request = Request.Builder().url(url).build()
        var call: Call?=null

        val initClient = OkhttpUtils.initclient()
        // If initclient returns null, call stays null and no request is made.
        initClient?.let {
            call = initClient.newCall(request)
        }
        call?.let {
            it.enqueue(object : Callback{
                override fun onFailure(call: Call, e: IOException) {
                    Log.e("TAGGG","onFailure=="+e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    Log.e("TAGGG","response=="+response.code)
                    if (response.code== 200){
                        val responseString = response.body?.string()
                        val oldData = MmkvManager.decodePainData()
                        // Skips writing when the body is empty or matches the stored text exactly.
                        if (!TextUtils.isEmpty(responseString) && !TextUtils.equals(responseString,oldData)) {
                            MmkvManager.encodePainData(responseString!!)
                        }
                    }
                    // Closes the response on every status code, not only after a successful read.
                    response.close()
                }
            })
        }
    }
}
