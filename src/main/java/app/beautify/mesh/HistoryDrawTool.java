/*
 * Adds undo and redo over the stroke list. Undo moves the newest stroke to a redo stack, and next
 * moves the most recently undone stroke back. Each finished stroke drops the redo stack and posts
 * an EventMessage with code 2 on the shared bus.
 */
package app.beautify.mesh;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.beauty.StrokedPath;

import java.util.LinkedList;
import java.util.List;

import event.EventBus;
import event.EventMessage;

public class HistoryDrawTool extends BaseDrawTool {

    @Override
    public void onStrokesUpdated(List<StrokedPath> strokedPathList) {
        // A new stroke clears the redo history
        redoStack  = null;
        EventBus.getInstance().post(new EventMessage(2));
    }

    @Override
    public boolean undo(){
        if(strokes == null || strokes.size() == 0) return false;
        // Recreated here because each new stroke sets it to null.
        if(redoStack == null) redoStack = new LinkedList<>();

        // Neither undo nor next redraws; the next idle draw() rebuilds the cache from strokes.
        StrokedPath dp = strokes.removeLast();
        if(dp != null){
            redoStack.add(dp);
        }
        return true;
    }

    @Override
    public boolean next(){
        if(redoStack == null || redoStack.size() == 0) return false;
        if(strokes == null) strokes = new LinkedList<>();

        StrokedPath restore = redoStack.removeLast();
        strokes.add(restore);

        return true;
    }

    @Override
    public boolean onTouchDown(MotionEvent motionEvent){
        return false;
    }

    @Override
    public boolean drawOverlay(Canvas canvas, Paint paint){
        return false;
    }
}
