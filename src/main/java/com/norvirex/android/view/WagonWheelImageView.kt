/*
 * Draws a wagon wheel over a circular image: a field outline with eight grey spokes, then either
 * one coloured line per data item with per-part run labels, or a single line that follows the
 * user's touch. setDrawDataAll turns data items into line end points, colours and per-part totals,
 * and onDraw paints them. If the view's centre moves after that, onDraw rebuilds them from the
 * cached items. In touch mode, onTouchEvent stores the end point, and onDraw works out its
 * clockwise angle from straight up and its length as a percentage of the radius, then clamps the
 * line by run and boundary. Nothing beyond the image is drawn until draw is set.
 */
package com.norvirex.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Toast

import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.RunWagonModel
import com.norvirex.norvirex.model.WagonWheelDataItem
import com.norvirex.jcc.R

import java.math.BigDecimal

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import de.hdodenhof.circleimageview.CircleImageView

/**
 * All radial lengths, vertical ones included, are taken as percentages of startX, which is half
 * the canvas width.
 */
class WagonWheelImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CircleImageView(context, attrs) {

    /**
     * Shared stroke paint for every line; its colour changes per line, setDrawParts sets its width
     * to 2, and onDraw puts it back to 3 afterwards.
     */
    internal var mPaint: Paint
    /**
     * Centre of the wheel, recomputed from the canvas size on each draw.
     */
    internal var startX: Float = 0f
    internal var startY: Float = 0f
    /**
     * Last touch point; 0,0 means no touch yet, so the touch line is skipped.
     */
    internal var endX: Float = 0f
    internal var endY: Float = 0f
    internal var point: FloatArray? = null
    internal val runDataList = ArrayList<RunWagonModel>()
    val partsTotalRunList = ArrayList<RunWagonModel>()
    var angleData: ArrayList<Double> = ArrayList()
    /**
     * Selects data mode (stored lines and labels) over touch mode (one line to the touch point).
     */
    internal var drawAll: Boolean = false
    /**
     * Results of the last touch computation; the clamp in onDraw can overwrite percentage with 90
     * or 110.
     */
    var percentage: Double = 0.0
    var angle: Double = 0.0
    /**
     * In touch mode, the line is skipped on a draw where this is false, and that draw sets it to
     * true.
     */
    private var first: Boolean = false
    private var draw: Boolean = false
    private var boundary: Boolean = false
    private var showPercentage = true
    /**
     * Run value for the touch line; it picks the line colour and whether the line is clamped short
     * or pushed past the rim.
     */
    internal var run: Int = 0
    internal var toast: Toast? = null
    /**
     * Sum of run plus extraRun over all data items; it is the denominator for the part
     * percentages.
     */
    internal var totalRuns: Float = 0f
    /**
     * Copy of the last data list and the centre it was laid out for, so onDraw can redo the layout
     * once the real centre is known.
     */
    private var dataItems: List<WagonWheelDataItem>? = null
    private var dataStartX: Float = 0f
    private var dataStartY: Float = 0f

    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.RED
        mPaint.strokeWidth = 3f
        // Placeholder values only; onDraw replaces them with half the canvas size before anything
        // is drawn.
        startX = (pivotX / 2).toInt().toFloat()
        startY = (pivotY / 2).toInt().toFloat()
    }

    internal fun setFirst(first: Boolean) {
        this.first = first
    }

    internal fun setDraw(draw: Boolean) {
        this.draw = draw
    }

    internal fun setBoundary(boundary: Boolean) {
        this.boundary = boundary
    }

    internal fun setShowPercentage(showPercentage: Boolean) {
        this.showPercentage = showPercentage
    }

    /**
     * Rounds half up to a whole number, e.g. 12.5 becomes 13 and 12.4 becomes 12.
     */
    private fun round(d: Float): Float {
        var bd = BigDecimal(d.toDouble())
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP)
        return bd.toFloat()
    }

    fun setIsShowPercentage(showPercentage: Boolean) {
        this.showPercentage = showPercentage
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until draw is set, only the image itself is painted.
        if (!draw) {
            return
        }

        startX = (canvas.width / 2).toFloat()
        startY = (canvas.height / 2).toFloat()
        val items = dataItems
        // Points laid out before layout used the old centre; recomputing here also calls
        // invalidate, so one more draw follows.
        if (items != null && (startX != dataStartX || startY != dataStartY)) {
            setDrawDataAll(items)
        }
        // The field outline and spokes are drawn under both modes.
        setDrawParts(canvas)
        mPaint.strokeWidth = 3f
        if (drawAll) {
            // Each stored line runs from the current centre to the end point computed in
            // setDrawDataAll.
            run {
                var i = 0
                val len = runDataList.size
                while (i < len) {
                    val runWagonModel = runDataList[i]
                    mPaint.color = runWagonModel.color
                    canvas.drawLine(startX, startY, runWagonModel.endX, runWagonModel.endY, mPaint)
                    i++
                }
            }
            var i = 0
            val len = partsTotalRunList.size
            while (i < len) {
                var paint: Paint? = null
                // We will display run part only if there are some runs in this part
                if (i < 2) {
                    // The first two parts get an 18dp orange label; the rest use their own colour
                    // resource at 16dp.
                    val textSize = AppUtils.convertDpToPixel(context, 18)
                    val font = context.getString(R.string.font_sourcesans_pro_semibold)
                    paint = createTextPaint(R.color.orange_light, textSize, font)
                } else {
                    val paintColor = partsTotalRunList[i].color
                    val textSize = AppUtils.convertDpToPixel(context, 16)
                    val font = context.getString(R.string.font_sourcesans_pro_semibold)
                    paint = createTextPaint(paintColor, textSize, font)
                }
                if (partsTotalRunList[i].runs > 0) {
                    if (showPercentage) {
                        // Example: a part with 12 runs out of totalRuns 48 gives 12 / 48 * 100 =
                        // 25, shown as "25%".
                        canvas.drawText("" + round(partsTotalRunList[i].runs / totalRuns * 100.0f).toInt() + "%", partsTotalRunList[i].endX, partsTotalRunList[i].endY, paint)
                    } else {
                        canvas.drawText("" + partsTotalRunList[i].runs, partsTotalRunList[i].endX, partsTotalRunList[i].endY, paint)
                    }
                }
                i++
            }
        } else {
            if (first) {
                // No touch has arrived yet, so there is no line to draw.
                if (endX == 0f && endY == 0f) {
                    return
                }
                if (run == 0) {
                    mPaint.color = Color.parseColor("#ffffff")
                } else if (run == 1) {
                    mPaint.color = Color.parseColor("#00719c")
                } else if (run == 4 && boundary) {
                    mPaint.color = Color.parseColor("#ad56a4")
                } else if (run == 6 && boundary) {
                    mPaint.color = Color.parseColor("#e04b35")
                } else {
                    mPaint.color = Color.parseColor("#e5b344")
                }

                //code for scaling percentage to the limit of container
                //Code starts here with calculating length of the line from touch to centre

                println("startX $startX  startY $startY")
                println("endX $endX  endY $endY")
                // Distance from centre to touch point; it is the hypotenuse that computeAngle uses
                // with the horizontal and vertical offsets.
                val len = sqrt(((startX - endX) * (startX - endX) + (endY - startY) * (endY - startY)).toDouble())
                // Each quadrant adds the angle inside its triangle to that quadrant's starting
                // angle, measured clockwise from up. Example: a touch 30 right and 40 above the
                // centre gives len 50 and an angle of about 36.87.
                if (endX > startX && endY < startY) {    //if touch point lies at first quadrant on wagon wheel
                    println("1")
                    angle = computeAngle(len, (startY - endY).toDouble(), (endX - startX).toDouble())
                    // Length as a percentage of the radius, e.g. len 50 with startX 200 gives 25.
                    percentage = len * 100 / startX
                    println("angle = $angle")
                    println("percentage = $percentage")

                } else if (endX > startX && endY > startY) {    //if touch point lies at second quadrant on wagon wheel
                    println("2")
                    angle = 90 + computeAngle(len, (endX - startX).toDouble(), (endY - startY).toDouble())
                    percentage = len * 100 / startX
                    println("angle = $angle")
                    println("percentage = $percentage")

                } else if (endX > startX && endY == startY) {
                    angle = 90.0
                    percentage = len * 100 / startX
                    println("angle = $angle")
                    println("percentage = $percentage")

                } else if (endX == startX && endY > startY) {
                    angle = 180.0
                    percentage = len * 100 / startX
                    println("angle = $angle")
                    println("percentage = $percentage")

                } else if (endX < startX && endY > startY) {    //if touch point lies at third quadrant on wagon wheel
                    println("3")
                    angle = 180 + computeAngle(len, (endY - startY).toDouble(), (startX - endX).toDouble())
                    percentage = len * 100 / startX
                    println("angle = $angle")
                    println("percentage = $percentage")

                } else if (endX < startX && endY < startY) {    //if touch point lies at fourth quadrant on wagon wheel
                    println("4")
                    angle = 270 + computeAngle(len, (startX - endX).toDouble(), (startY - endY).toDouble())
                    percentage = len * 100 / startX;
                    println("angle = $angle")
                    println("percentage = $percentage")

                } else if (endX == startX && endY < startY) {
                    angle = 360.0
                    percentage = len * 100 / startX
                    println("angle = $angle")
                    println("percentage = $percentage")

                } else if (endX < startX && endY == startY) {
                    angle = 270.0
                    percentage = len * 100 / startX
                    println("angle = $angle")
                    println("percentage = $percentage")

                }


                // Lines past the rim are cut back to 90% of the radius, except boundary fours and
                // sixes.
                if (percentage > 99 && run < 4) {
                    percentage = 90.0
                    val radius = (percentage * startX / 100).toInt()
                    // Subtracting 90 degrees makes angle 0 point up on a canvas whose y axis grows
                    // downward. For example, 90 gives 0 radians (right of centre), and 180 gives
                    // pi/2 (below centre).
                    val angle1 = (angle - 90) * Math.PI / 180
                    val lineEndX = (startX + radius * cos(angle1)).toFloat()
                    val lineEndY = (startY + radius * sin(angle1)).toFloat()
                    canvas.drawLine(startX, startY, lineEndX, lineEndY, mPaint)
                } else if (percentage < 100 && run >= 4 && boundary) { //for boundaries
                    percentage = 110.0
                    val radius = (percentage * startX / 100).toInt()
                    val angle1 = (angle - 90) * Math.PI / 180
                    val lineEndX = (startX + radius * cos(angle1)).toFloat()
                    val lineEndY = (startY + radius * sin(angle1)).toFloat()
                    canvas.drawLine(startX, startY, lineEndX, lineEndY, mPaint)
                } else if (percentage > 99 && run >= 4 && !boundary) { //no percentage greater than 99 for non boundaries
                    percentage = 90.0
                    val radius = (percentage * startX / 100).toInt()
                    val angle1 = (angle - 90) * Math.PI / 180
                    val lineEndX = (startX + radius * cos(angle1)).toFloat()
                    val lineEndY = (startY + radius * sin(angle1)).toFloat()
                    canvas.drawLine(startX, startY, lineEndX, lineEndY, mPaint)
                } else {
                    // Lines inside the allowed range end exactly at the touch point.
                    canvas.drawLine(startX, startY, endX, endY, mPaint)
                }


            } else {
                // On the first draw in touch mode only the field is drawn.
                first = true
            }
        }
    }

    /**
     * Builds eight label anchors at 80% of the radius, starting at 23 degrees and 45 degrees
     * apart, so each label sits between two spokes. The positions depend on the current startX, so
     * they must be rebuilt whenever the centre changes.
     */
    private fun initPartModels() {
        partsTotalRunList.clear()
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 23.0, true), pointOnWheel(80.0f, 23.0, false), 0, R.color.white_60_opacity))
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 68.0, true), pointOnWheel(80.0f, 68.0, false), 0, R.color.white_60_opacity))
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 113.0, true), pointOnWheel(80.0f, 113.0, false), 0, R.color.white_60_opacity))
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 158.0, true), pointOnWheel(80.0f, 158.0, false), 0, R.color.white_60_opacity))
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 203.0, true), pointOnWheel(80.0f, 203.0, false), 0, R.color.white_60_opacity))
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 248.0, true), pointOnWheel(80.0f, 248.0, false), 0, R.color.white_60_opacity))
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 293.0, true), pointOnWheel(80.0f, 293.0, false), 0, R.color.white_60_opacity))
        partsTotalRunList.add(RunWagonModel(pointOnWheel(80.0f, 338.0, true), pointOnWheel(80.0f, 338.0, false), 0, R.color.white_60_opacity))
    }

    //angle to calculated between side1 and side2 i.e. b1
    private fun computeAngle(side1: Double, side2: Double, side3: Double): Double {
        var b1: Double
        // Law of cosines: the cosine of the angle between side1 and side2 comes from all three
        // sides, and acos turns it into degrees. Example: sides 50, 40 and 30 give (2500 + 1600 -
        // 900) / 4000 = 0.8, which is about 36.87 degrees.
        b1 = (Math.pow(side1, 2.0) + Math.pow(side2, 2.0) - Math.pow(side3, 2.0)) / (2 * side1 * side2)
        b1 = Math.acos(b1) * 180 / Math.PI
        return b1
    }

    /**
     * Moves and lifts both update the end point and redraw; a press alone does not.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                endX = event.x
                endY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                endX = event.x
                endY = event.y
                invalidate()
            }
        }
        // Returning true for every event, including the initial press, keeps later move and up
        // events coming to this view.
        return true
    }

    /**
     * Copies the floats into point and switches to data mode.
     */
    fun setPoints(points: ArrayList<Float>) {
        this.point = FloatArray(points.size)
        for (i in points.indices) {
            this.point!![i] = points[i]
        }

        drawAll = true
        invalidate()
    }

    /**
     * Dropping the cached items stops onDraw from rebuilding the lines when the centre changes.
     */
    fun clearRunData() {
        dataItems = null
        runDataList.clear()
        invalidate()
    }

    /**
     * Lays out every data item against the current centre. Called before the first draw, it uses
     * the placeholder centre, and onDraw then calls it again with the real one.
     */
    fun setDrawDataAll(dataItemList: List<WagonWheelDataItem>) {
        totalRuns = 0f
        dataItems = dataItemList.toList()
        dataStartX = startX
        dataStartY = startY

        runDataList.clear()
        initPartModels()
        invalidate()

        draw = true
        drawAll = true

        val list = ArrayList<Float>()
        var model: RunWagonModel
        for (i in dataItemList.indices) {
            // A null run or extraRun throws here through !!.
            totalRuns += (dataItemList[i].run!! + dataItemList[i].extraRun!!).toFloat()

            // We will set runs only for a part of wagon wheel where Run has been played
            if (!AppUtils.isEmptyString(dataItemList[i].wagonPart)) {
                // Parts 1 to 7 map to indices 0 to 6, and any value of 8 or more maps to 7. A
                // non-numeric value throws NumberFormatException from toInt.
                val index = if (dataItemList[i].wagonPart!!.toInt() >= 8) 7 else dataItemList[i].wagonPart!!.toInt() - 1
                partsTotalRunList[index].runs += (dataItemList[i].run!! + dataItemList[i].extraRun!!)
            }
            model = RunWagonModel()

            // An empty percentage gives radius 0, so the line collapses onto the centre. Example:
            // "50" with startX 200 gives radius 100.
            val radius = if (!AppUtils.isEmptyString(dataItemList[i].wagonPercentage)) (dataItemList[i].wagonPercentage!!.toDouble() * startX / 100).toInt() else 0
            val angle1 =
                    if (!AppUtils.isEmptyString(dataItemList[i].wagonDegrees)) (dataItemList[i].wagonDegrees!!.toDouble() - 90) * Math.PI / 180 else 0.0
            // With wagonDegrees "180" and radius 100, angle1 is pi/2, so the end point is 100
            // below the centre.
            val pointX = (startX + radius * cos(angle1)).toFloat()
            val pointY = (startY + radius * sin(angle1)).toFloat()

            list.add(startX)
            list.add(startY)
            list.add(pointX)
            list.add(pointY)

            model.endX = pointX
            model.endY = pointY

            // The checks run in order, so an out takes its colour even on a boundary. Fours and
            // sixes are matched first on run and then on extraRun.
            if (dataItemList[i].isOut != null && dataItemList[i].isOut == 1) { //out
                model.color = Color.parseColor("#f37338")
            } else if (dataItemList[i].run == 6 && dataItemList[i].isBoundary == 1) { //six
                model.color = Color.parseColor("#e04b35")
            } else if (dataItemList[i].run == 4 && dataItemList[i].isBoundary == 1) { //four
                model.color = Color.parseColor("#ad56a4")
            } else if (dataItemList[i].run == 1 || dataItemList[i].extraRun == 1) { //single
                model.color = Color.parseColor("#00719c")
            } else if (dataItemList[i].run == 0 && dataItemList[i].isBoundary == 0 && dataItemList[i].extraRun == 0) { //dot
                model.color = Color.parseColor("#ffffff")
            } else if (dataItemList[i].isBoundary == 1 && dataItemList[i].extraRun == 4) { //four
                model.color = Color.parseColor("#ad56a4")
            } else if (dataItemList[i].isBoundary == 1 && dataItemList[i].extraRun == 6) { //six
                model.color = Color.parseColor("#e04b35")
            } else {
                model.color = Color.parseColor("#e5b344")
            }

            runDataList.add(model)
        }

        drawAll = true
        invalidate()
    }

    /**
     * Sizes the field shapes as fractions of the canvas, draws them, then draws the eight spokes
     * at 45 degree steps from 45 to 360.
     */
    private fun setDrawParts(canvas: Canvas) {

        // A filled box around and below the centre, a stroked oval 46% of the width across, and a
        // small filled oval above the centre.
        var r = RectF(startX - canvas.width * 3 / 100f, startY - canvas.height * 2.5f / 100f, startX + canvas.width * 3 / 100f, startY + canvas.height * 15 / 100f)
        var r2 = RectF(startX - canvas.width * 23 / 100f, startY - canvas.height * 25 / 100f, startX + canvas.width * 23 / 100f, startY + canvas.height * 25 / 100f)
        var pitch = RectF(startX - canvas.width * 1 / 100f, startY - canvas.height * 10 / 100f, startX + canvas.width * 1 / 100f, startY - canvas.height * 8 / 100f)
        var paint = Paint()
        paint.style = Paint.Style.STROKE

        paint.color = Color.WHITE

        var paintSelect = Paint()
        paintSelect.color = Color.parseColor("#E1C48A")

        var pitchPaint = Paint()
        pitchPaint.color = Color.parseColor("#ffBC00")

        canvas.drawRect(r, paintSelect)
        canvas.drawOval(r2, paint)
        canvas.drawOval(pitch, pitchPaint)

        val pointList = ArrayList<Float>()
        val runWagonModels = ArrayList<RunWagonModel>()
        mPaint.strokeWidth = 2f
        var tempX: Float
        var tempY: Float
        angleData.clear()
        angleData.add(45.0)
        angleData.add(90.0)
        angleData.add(135.0)
        angleData.add(180.0)
        angleData.add(225.0)
        angleData.add(270.0)
        angleData.add(315.0)
        angleData.add(360.0)

        var i = 0
        val len = angleData.size
        while (i < len) {
            val runWagonModel = RunWagonModel()
            // Spokes reach the full radius, startX, truncated to whole pixels.
            val radius = (startX * 100f / 100).toInt()
            val angle1 = (angleData[i] - 90) * Math.PI / 180
            tempX = (startX + radius * cos(angle1)).toFloat()
            tempY = (startY + radius * sin(angle1)).toFloat()
            pointList.add(startX)
            pointList.add(startY)
            pointList.add(tempX)
            pointList.add(tempY)

            runWagonModel.endX = tempX
            runWagonModel.endY = tempY
            runWagonModel.color = Color.LTGRAY

            runWagonModels.add(runWagonModel)

            mPaint.color = runWagonModel.color
            canvas.drawLine(startX, startY, runWagonModel.endX, runWagonModel.endY, mPaint)
            i++
        }

    }

    /**
     * Returns the x or y of a point at value percent of the radius and the given clockwise angle
     * from up; the radius is truncated to an int first.
     */
    private fun pointOnWheel(value: Float, angle: Double, isX: Boolean): Float {
        val radius = (value * startX / 100).toInt()
        val angle1 = (angle - 90) * Math.PI / 180
        return if (isX) (startX + radius * cos(angle1)).toFloat() else (startY + radius * sin(angle1)).toFloat()
    }

    /**
     * color is a colour resource id, not a colour value; it is resolved through ContextCompat.
     */
    fun createTextPaint(color: Int, textSize: Float, typefaceName: String): Paint {
        // The typeface is loaded from the app assets by file name on every call, which means once
        // per label per draw.
        val font = Typeface.createFromAsset(context!!.assets, typefaceName)
        val textPaint = Paint()
        textPaint.color = android.support.v4.content.ContextCompat.getColor(context, color)
        // Centred alignment makes the x passed to drawText the middle of the label.
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = font
        textPaint.textSize = textSize
        // The black shadow, offset 2 pixels right and down, keeps labels readable over the image.
        textPaint.setShadowLayer(4f, 2f, 2f, Color.BLACK)
        return textPaint
    }

    companion object
}
