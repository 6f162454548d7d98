/*
 * Runs the shared face analyzer on a bitmap or frame and turns each result into a FaceBean with
 * two eye key points. The list-returning calls give null rather than an empty list when nothing is
 * found. The largest-face calls pick the entry with the greatest width times height. The async
 * calls make that choice off the main thread and hand the result back on it.
 */
package com.ralsato.common_utils.face

import android.graphics.Bitmap
import android.graphics.PointF
import com.ralsato.common_utils.LogHelper
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 用于检测face的类
 * 支持同步的
 */
object FaceDetector {
    /**
     * Created once on first use and reused by every detection call.
     */
    val analyzer: MLFaceAnalyzer by lazy{MLAnalyzerFactory.getInstance().faceAnalyzer}

    private fun analyzeBitmap(bitmap: Bitmap): List<FaceBean>? {
        val mlFrame = MLFrame.fromBitmap(bitmap)
        return analyzeFrame(mlFrame)

    }
    private fun analyzeFrame(mFrame:MLFrame):List<FaceBean>?{
        val result = analyzer.analyseFrame(mFrame)
        val size = result.size()
        if (size != 0) {
            // Created on the first non-null face, so it stays null if every entry is null, and the
            // caller then gets null too.
            var list:MutableList<FaceBean>?=null
            for (i in 0 until result.size()) {

                val face = result.get(i)

                face?.apply {
                    val f = FaceBean(tracingIdentity, PointF(width, height))
                    //左眼
                    f.leftEye = getFaceKeyPoint(5)
                        ?.let { PointF(it.point.x.toFloat(), it.point.y.toFloat()) }
                    //右眼
                    f.rightEye = getFaceKeyPoint(11)
                        ?.let { PointF(it.point.x.toFloat(), it.point.y.toFloat()) }
                    list?.add(f)?:run{ list= mutableListOf(f) }
                }
            }
            return list
        } else {
            return null
        }
    }

    fun detectFaces(bitmap: Bitmap):List<FaceBean>?{
        return analyzeBitmap(bitmap)
    }
    fun detectFacesInFrame(mlFrame: MLFrame):List<FaceBean>?{
        return analyzeFrame(mlFrame)
    }

    fun detectLargestFace(bitmap:Bitmap):FaceBean?{
        LogHelper.logTest("------开始检测face")
        var faces = analyzeBitmap(bitmap)?:return null
        var size=0
        // Safe to index because analyzeFrame never returns an empty list. Faces of 100x80 (8000)
        // and 120x70 (8400) yield the second; on a tie the earlier face wins.
        var face=faces[0]
        LogHelper.logTest("------第一个face:$face")
        if(faces.size>1){
            faces.forEach {
                val s = it.faceSize.x * it.faceSize.y
                if(size<s){
                    size=s.toInt()
                    face=it
                }
            }
        }

        return face
    }
    fun detectLargestFaceInFrame(mlFrame:MLFrame):FaceBean?{
        LogHelper.logTest("------开始检测face")
        var faces = analyzeFrame(mlFrame)?:return null
        var size=0
        // Same choice as detectLargestFace, but on a frame the caller already built.
        var face=faces[0]
        LogHelper.logTest("------第一个face:$face")
        if(faces.size>1){
            faces.forEach {
                val s = it.faceSize.x * it.faceSize.y
                if(size<s){
                    size=s.toInt()
                    face=it
                }
            }
        }

        return face
    }

    fun detectAsync(bitmap:Bitmap,callback:(FaceBean)->Unit){
        GlobalScope.launch(Dispatchers.Main) {
            val deferred = GlobalScope.async {
                // Falls back to an empty FaceBean (id 0, size 0x0, no eyes), so the callback gets
                // a non-null bean whose hasEmptyEye() is true.
                detectLargestFace(bitmap)?:FaceBean()
            }
            // Suspends without blocking the main thread, and the callback then runs on the main
            // dispatcher.
            callback(deferred.await())
        }
    }

    fun detectAsyncFrame(mlFrame: MLFrame,callback: (FaceBean) -> Unit){
        GlobalScope.launch(Dispatchers.Main) {
            val deferred = GlobalScope.async {
                detectLargestFaceInFrame(mlFrame)?:FaceBean()
            }
            callback(deferred.await())
        }
    }
}
