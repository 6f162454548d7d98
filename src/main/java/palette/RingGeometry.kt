/*
 * Describes a ring by its center, outer and inner radius and the midpoint radius between them,
 * answers point-in-circle tests for all three radii, and hands out bounding rects and circle paths
 * for them. Each rect or path is created on first request and then reused, rebuilt in place when
 * dirty is true; update sets dirty. drawRing clips out the inner circle and fills the outer disc,
 * so the paint covers only the band between the two radii.
 */
package palette

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import kotlin.math.pow

class RingGeometry{
    var centerX:Float private set
    var centerY:Float private set
    // outer
    var outerRadius:Float private set
    // inner
    var innerRadius:Float private set
    // outerRadius - innerRadius
    private var ringWidth:Float
    private var outerRectCache: RectF? =null
    private var innerRectCache: RectF? = null

    /**
     * Average of the two radii, for example outer 100 and inner 60 give 80.
     */
    var midRadius:Float private set

    private var midRectCache: RectF? = null

    private var outerPathCache: Path? =null
    private var innerPathCache: Path? = null
    private var midPathCache: Path? = null

    // flag
    private var dirty = false

    /**
     * Copies only the four numbers; the caches start empty and are built anew.
     */
    constructor(ring:RingGeometry):this(ring.centerX, ring.centerY, ring.outerRadius, ring.innerRadius)

    constructor():this(0f, 0f, 0f, 0f)

    /**
     * Radii given in either order are sorted: (10, 10, 40, 100) gives outer 100, inner 40,
     * ringWidth 60 and midRadius 70.
     */
    constructor(centerX:Float,centerY:Float,outRadius:Float,innerRadius:Float){

        this.centerX = centerX
        this.centerY = centerY
        this.outerRadius = outRadius
        this.innerRadius = innerRadius

        if(outRadius < innerRadius){
            this.outerRadius = innerRadius
            this.innerRadius = outRadius
        }
        ringWidth = this.outerRadius - this.innerRadius

        midRadius = (this.outerRadius + this.innerRadius) / 2
    }
    
    /**
     * Compares squared distances, so no square root is needed and the boundary counts as inside;
     * with the center at (0,0) and midRadius 80, the point (48,64) gives 2304 + 4096 = 6400 and
     * returns true.
     */
    fun isInsideMid(px: Float, py: Float): Boolean {
        return (px - centerX).pow(2) + (py - centerY).pow(2) <= midRadius.pow(2)
    }
    
    fun isInsideInner(px:Float,py:Float):Boolean{
        return (px - centerX).pow(2) + (py - centerY).pow(2) <= innerRadius.pow(2)
    }

    fun isInsideOuter(px:Float,py:Float):Boolean{
        return (px - centerX).pow(2) + (py - centerY).pow(2) <= outerRadius.pow(2)
    }
    
    /**
     * Points on the outer circle count as in the ring, points on the inner circle do not.
     */
    fun isInRing(x:Float,y:Float):Boolean{
        return isInsideOuter(x, y) && !isInsideInner(x, y)
    }

    /**
     * save and restore keep the clip local to this call; clipOutPath is used from API 26, the
     * DIFFERENCE region op before that, and drawArc with useCenter over 360 degrees fills the
     * whole outer disc.
     */
    fun drawRing(canvas: Canvas, paint: Paint){
        canvas.save()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            canvas.clipOutPath(getInnerPath())
        }

        else {
            canvas.clipPath(getInnerPath(), Region.Op.DIFFERENCE)
        }

        canvas.drawArc(getOuterRect(),0f,360f,true,paint)

        canvas.restore()
    }

    /**
     * Marks the caches as stale so the next getter call rebuilds them in place.
     */
    fun update(centerX:Float,centerY:Float,outRadius:Float,innerRadius:Float){
        this.dirty = true
        this.centerX = centerX
        this.centerY = centerY
        this.outerRadius = outRadius
        this.innerRadius = innerRadius
        this.midRadius = (outRadius + innerRadius) / 2
    }
    
    /**
     * The path is built from getMidRect, which refreshes itself first when dirty, so both stay in
     * step.
     */
    fun getMidPath():Path{

        if(this.midPathCache == null){
            val circle = Path()
            circle.addArc(this.getMidRect(),0f,360f)
            this.midPathCache = circle
        }else if(this.dirty){
            this.midPathCache?.reset()
            this.midPathCache?.addArc(this.getMidRect(),0f,360f)
        }
        
        // Non-null here because the branch above assigns it on first use.
        return this.midPathCache!!
    }
    /**
     * The rect is the circle's square bounding box, for example center (50,50) and radius 20 give
     * (30, 30, 70, 70).
     */
    fun getMidRect():RectF{

        if(this.midRectCache == null){
            this.midRectCache = RectF(this.centerX-this.midRadius,this.centerY-this.midRadius,this.centerX+this.midRadius,this.centerY+this.midRadius)
        }else if(this.dirty){
            this.midRectCache?.set(this.centerX-this.midRadius,this.centerY-this.midRadius,this.centerX+this.midRadius,this.centerY+this.midRadius)
        }

        return this.midRectCache!!
    }

    fun getOuterRect():RectF{

        if(this.outerRectCache == null){
            this.outerRectCache = RectF(this.centerX-this.outerRadius,this.centerY-this.outerRadius,this.centerX+this.outerRadius,this.centerY+this.outerRadius)
        }else if(this.dirty){
            this.outerRectCache?.set(this.centerX-this.outerRadius,this.centerY-this.outerRadius,this.centerX+this.outerRadius,this.centerY+this.outerRadius)
        }

        return this.outerRectCache!!
    }

    fun getInnerRect():RectF{
        if(this.innerRectCache == null){
            this.innerRectCache = RectF(this.centerX-this.innerRadius,this.centerY-this.innerRadius,this.centerX+this.innerRadius,this.centerY+this.innerRadius)
        }else if(this.dirty){
            this.innerRectCache?.set(this.centerX-this.innerRadius,this.centerY-this.innerRadius,this.centerX+this.innerRadius,this.centerY+this.innerRadius)
        }
        return this.innerRectCache!!
    }

    /**
     * drawRing uses this path as the clip that cuts out the hole.
     */
    fun getInnerPath():Path{
        if(this.innerPathCache == null){
            val circle = Path()
            circle.addArc(this.getInnerRect(),0f,360f)
            this.innerPathCache = circle
        }else if(this.dirty){
            this.innerPathCache?.reset()
            this.innerPathCache?.addArc(this.getInnerRect(),0f,360f)
        }

        return this.innerPathCache!!
    }

    fun getOuterPath():Path{

        if(this.outerPathCache == null){
            val circle = Path()
            circle.addArc(this.getOuterRect(),0f,360f)
            this.outerPathCache = circle
        }else if(this.dirty){
            this.outerPathCache?.reset()
            this.outerPathCache?.addArc(this.getOuterRect(),0f,360f)
        }

        return this.outerPathCache!!
    }
    

}
