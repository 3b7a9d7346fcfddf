/*
 * Draws colored lines, filled rectangles and textures with OpenGL ES 2.0 behind the GLCanvas
 * interface. It keeps canvas-style save/restore stacks of transform matrices and clip rectangles.
 * Each draw maps one shared unit-square vertex buffer onto the target rectangle by combining the
 * current matrix level with a y-down orthographic projection, then uses either the solid-color
 * program or one of eleven texture programs picked by texture target and format. Clip rectangles
 * become a GL scissor box for each draw, and scissoring is turned off again afterwards. Texture
 * and buffer ids are queued under locks and freed in one batch by deleteRecycledResources; setSize
 * sets viewport and projection and must run before drawing.
 */
package com.tencent.xcast

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLUtils
import android.opengl.Matrix
import com.tencent.avlab.sdk.Platform
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Locale

/**
 * Drawing state is held in level stacks: _matrices and _clipRect are indexed by
 * _currentMatrixIndex and _currentClipIndex, and every draw reads only the top level of each.
 */
class GLES20Canvas : GLCanvas {
    /**
     * Returned by getId() and used for the glGenBuffers, glDeleteBuffers and glDeleteTextures
     * calls in this class.
     */
    private val id = GLES20IdImpl()
    /**
     * Draw counters reported and reset by dumpStatisticsAndClear.
     */
    private var _countDrawLine = 0
    private var _countFillRect = 0
    private var _countTextureRect = 0
    /**
     * Index of the active clip level in _clipRect; a save with bit 2 increments it and restore
     * decrements it.
     */
    private var _currentClipIndex = 0
    /**
     * Float offset of the active 4x4 matrix in _matrices, not a level number: each save with bit 1
     * adds 16, so level n starts at n * 16.
     */
    private var _currentMatrixIndex = 0
    /**
     * Surface size from setSize; _height converts top-down clip rectangles into the bottom-up
     * origin that glScissor uses.
     */
    private var _height = 0
    private var _width = 0
    /**
     * Matrices are column-major as android.opengl.Matrix expects, and translate(x, y) relies on
     * that layout.
     */
    private var _matrices = FloatArray(16 * 8) //以 4x4 浮点矩阵为单位，初始 8 层，不够时自动扩容
    /**
     * One Rect per clip level, in surface pixels with a top-left origin; an empty Rect means no
     * clipping at that level.
     */
    private val _clipRect = ArrayList<Rect>()
    /**
     * restore pops one entry and undoes only the stacks whose bits it holds, so save and restore
     * calls must pair up.
     */
    private val _saveFlags = PreAllocIntArray() //按顺序保存每次 save 的标志

    /** Projection Matrix 4X4矩阵[16] */
    private val _projectionMatrix = FloatArray(16)
    /**
     * Texture ids waiting for glDeleteTextures, filled by deleteTexture and unloadTexture under a
     * lock on this object and emptied by deleteRecycledResources.
     */
    private val _unboundTextures = PreAllocIntArray()
    /**
     * Buffer ids waiting for glDeleteBuffers, filled by deleteBuffer under a lock on this object
     * and emptied by deleteRecycledResources.
     */
    private val _deleteBuffers = PreAllocIntArray()
    /**
     * Scratch space for two 4x4 matrices: slots 0..15 hold an intermediate result and 16..31 the
     * product, so a multiply never writes over its own input; clip() also reuses it as two
     * 4-vectors.
     */
    private val _tempMatrix = FloatArray(32)
    /**
     * Reused by getColor, so a returned color is only valid until the next getColor call.
     */
    private val _tempColor = FloatArray(4)
    /**
     * Scratch rects reused by every drawTexture call: the source in texture coordinates, the
     * target in canvas coordinates.
     */
    private val _tempSourceRect = RectF()
    private val _tempTargetRect = RectF()
    /**
     * Set to identity once; setTextureMatrix then writes only the scale entries (0, 5) and
     * translation entries (12, 13), so every other entry stays identity.
     */
    private val _tempTextureMatrix = FloatArray(16)
    /**
     * One-slot output array for glGenBuffers in uploadBuffer.
     */
    private val _tempIntArray = IntArray(1)

    //顶点信息
    private var _boxCoordinates = 0
    /**
     * Solid-color program; its handles are position, matrix and color in that order, matching
     * INDEX_POSITION, INDEX_MATRIX and INDEX_COLOR.
     */
    private val _drawProgram: GLES20Program
    /**
     * Texture programs indexed by the FRAGMENT_* constants, built from PROGRAM_CREATORS in the
     * same order.
     */
    private val _texturesProgram: Array<GLES20Program>

    /**
     * Compiles a vertex and a fragment shader, links them into a GL program and resolves each
     * ShaderParameter to a location, so that handles[n] belongs to params[n] and callers index
     * handles in the order the params were given. The property initializers run before init, so
     * glCreateProgram is called first; an id of zero throws, while a failed link only logs,
     * deletes the program and leaves program at 0 without looking up any handles.
     */
    class GLES20Program constructor(vertexShader: String, fragmentShader: String, params: Array<ShaderParameter>) {
        var handles: IntArray = IntArray(params.size)
            private set
        var program: Int = GLES20.glCreateProgram()
            private set

        // Creates and compiles one shader; compile status is not queried here, and a shader that
        // failed to compile makes the later link fail, which init detects.
        private fun loadShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            checkError()
            GLES20.glCompileShader(shader)
            checkError()
            return shader
        }

        // Frees the GL program and empties handles, so the object must not be used for drawing
        // afterwards; release calls this for every program.
        fun deleteProgram() {
            handles = IntArray(0)
            GLES20.glDeleteProgram(this.program)
            this.program = 0
        }

        init {
            checkErrorDebug()
            if (this.program == 0) throw RuntimeException("Cannot create GL program: " + GLES20.glGetError())

            val vid = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader)
            GLES20.glAttachShader(this.program, vid)
            checkError()

            val fid = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader)
            GLES20.glAttachShader(this.program, fid)
            checkError()

            GLES20.glLinkProgram(this.program)
            checkError()

            // GL allows deleting shaders once they are attached and linked: they stay alive while
            // attached and are freed together with the program.
            GLES20.glDeleteShader(vid)
            GLES20.glDeleteShader(fid)

            val results = IntArray(1)
            // glLinkProgram reports failure only through this status query and the info log.
            GLES20.glGetProgramiv(this.program, GLES20.GL_LINK_STATUS, results, 0)

            if (results[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "Could not link program: ")
                Log.e(TAG, GLES20.glGetProgramInfoLog(this.program))
                GLES20.glDeleteProgram(this.program)
                this.program = 0
            } else {
                // Locations are looked up only after a successful link, because GL assigns them at
                // link time.
                for (n in params.indices) handles[n] = params[n].loadHandle(this.program)
            }
        }
    }

    /**
     * Holds shader sources and the parameter list and builds a fresh GLES20Program on each
     * assembleProgram call, so one creator in the companion can serve every canvas while each
     * canvas owns and deletes its own programs.
     */
    class GLES20ProgramCreator constructor(
        val vertexShader: String, val fragmentShader: String, val params: Array<ShaderParameter>
    ) {
        fun assembleProgram(): GLES20Program {
            return GLES20Program(vertexShader, fragmentShader, params)
        }

    }

    /**
     * A named shader input whose location loadHandle looks up in a linked program.
     */
    abstract class ShaderParameter constructor(val _name: String) {
        abstract fun loadHandle(program: Int): Int

    }

    class AttributeShaderParameter constructor(name: String) : ShaderParameter(name) {
        /**
         * GL returns -1 when the name is not an active attribute of the program.
         */
        override fun loadHandle(program: Int): Int {
            val handle = GLES20.glGetAttribLocation(program, _name)
            checkError()
            return handle
        }

    }


    class UniformShaderParameter constructor(name: String) : ShaderParameter(name) {
        /**
         * GL returns -1 when the name is not an active uniform of the program.
         */
        override fun loadHandle(program: Int): Int {
            val handle =
                GLES20.glGetUniformLocation(program, _name)
            checkError()
            return handle
        }
    }

    /**
     * Builds GL resources at construction, so a GL context must be current on the calling thread.
     * The box vertex buffer is uploaded once and shared by every draw, the blend function matches
     * the premultiplied colors from getColor, and eight clip levels start as empty Rects, meaning
     * no clipping.
     */
    init {
        Matrix.setIdentityM(_tempTextureMatrix, 0)
        // _currentMatrixIndex is 0 here, so this makes level 0 the identity.
        Matrix.setIdentityM(_matrices, _currentMatrixIndex)
        _boxCoordinates = uploadBuffer(createBuffer(BOX_COORDINATES))
        _drawProgram = DRAW_PROGRAM_CREATOR.assembleProgram()
        _texturesProgram = Array(PROGRAM_CREATORS.size) { i ->
            PROGRAM_CREATORS[i].assembleProgram()
        }
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        checkError()
        for (i in 0..7) { //初试时默认分配8个
            _clipRect.add(Rect())
        }
        if (GLThread.LOG_SURFACE) {
            Log.i(TAG, String.format(Locale.CHINA, "GLES20Canvas.%h.create", this))
        }
    }

    /**
     * Turns scissoring off after each draw so one draw's scissor box does not stay active for
     * later GL calls.
     */
    private fun clearClip() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
    }

    /**
     * Solid-color draw path: binds the color program and the clip, maps the unit-square vertices
     * starting at vertex offset onto (x, y, width, height) and draws count vertices with mode.
     */
    private fun draw(
        mode: Int, offset: Int, count: Int, x: Float, y: Float, width: Float, height: Float, color: Int, lineWidth: Float
    ) {
        prepareDraw(offset, color, lineWidth)
        draw(_drawProgram.handles, mode, count, x, y, width, height)
        clearClip()
    }

    /**
     * 按 source 区域设置纹理矩阵，再把 texture 绘制到 target
     */
    private fun drawTextureRect(texture: BasicTexture, source: RectF, target: RectF) {
        setTextureMatrix(source)
        drawTextureRect(texture, _tempTextureMatrix, target)
    }

    private fun enableBlending(enable: Boolean) {
        if (enable) {
            GLES20.glEnable(GLES20.GL_BLEND)
            checkErrorDebug()
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
            checkErrorDebug()
        }
    }

    /**
     * 从ARGB颜色中获取预乘 alpha 的RGBA颜色值
     */
    private fun getColor(argb: Int): FloatArray {
        // Example: 0x80FF0000 gives alpha 128/255 ≈ 0.502 and red 1.0 * 0.502, so the result is
        // (0.502, 0, 0, 0.502); RGB is premultiplied to match the GL_ONE source factor of the
        // blend function.
        val alpha = (((argb ushr 24) and 0xFF) / 255f)
        _tempColor[0] = ((((argb ushr 16) and 0xFF) / 255f) * alpha)
        _tempColor[1] = ((((argb ushr 8) and 0xFF) / 255f) * alpha)
        _tempColor[2] = (((argb and 0xFF) / 255f) * alpha)
        _tempColor[3] = alpha
        return _tempColor
    }

    /**
     * Prepares a solid-color draw in this order: program, line width, blending, color uniform,
     * vertex pointer, then scissor. Blending is enabled only for a translucent color; an alpha
     * byte of 255 gives exactly 1.0, so that color draws opaque with blending off.
     */
    private fun prepareDraw(offset: Int, color: Int, lineWidth: Float) {
        GLES20.glUseProgram(_drawProgram.program)
        checkError()
        // fillRect passes 0, so the GL line width is left as the last drawLine set it.
        if (lineWidth > 0) {
            GLES20.glLineWidth(lineWidth)
            checkErrorDebug()
        }
        val colors = getColor(color)
        val blending = colors[3] < 1
        enableBlending(blending)
        if (blending) {
            GLES20.glBlendColor(colors[0], colors[1], colors[2], colors[3])
            checkErrorDebug()
            // Colors are premultiplied, so the source factor is GL_ONE whatever a texture set last.
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            checkErrorDebug()
        }
        // colors is _tempColor; it is used here before any later getColor call can overwrite it.
        GLES20.glUniform4fv(_drawProgram.handles[INDEX_COLOR], 1, colors, 0)
        setPosition(_drawProgram.handles, offset)
        checkError()
        setupClip()
    }

    /**
     * Binds a texture and its matching program and returns that program's handles, or null when
     * onBind fails; drawTextureRect then skips the draw and does not call onUnbind.
     */
    private fun prepareTexture(texture: BasicTexture): IntArray? {
        if (!texture.onBind(this)) {
            Log.e(TAG, "bind.texture.failed!")
            return null
        }
        // GL_TEXTURE_2D textures map their format to a FRAGMENT_* index; any other target takes
        // the external OES programs, which have one sampler. Unknown formats fall back to the ARGB
        // program of that target. Example: format 9 on GL_TEXTURE_2D selects FRAGMENT_NVXY (index
        // 4), whose program has two samplers.
        val target = texture.target
        var program = 6
        // 按 texture.format 选择对应的 fragment program
        if (target == GLES20.GL_TEXTURE_2D) {
            program = when (texture.format) {
                0 -> FRAGMENT_ARGB32
                1 -> FRAGMENT_BGRA32
                2 -> FRAGMENT_ABGR32
                6, 8 -> FRAGMENT_I4XX
                21, 23 -> FRAGMENT_I4XXF
                9 -> FRAGMENT_NVXY
                24 -> FRAGMENT_NVXYF
                10 -> FRAGMENT_NVYX
                else -> FRAGMENT_ARGB32
            }
        } else { //GL_TEXTURE_EXTERNAL_OES
            program = when (texture.format) {
                0 -> FRAGMENT_OES_ARGB32
                1 -> FRAGMENT_OES_BGRA32
                else -> FRAGMENT_OES_ABGR32
            }
        }
        val textureProgram = _texturesProgram[program]
        val handles = textureProgram.handles
        GLES20.glUseProgram(textureProgram.program)
        checkError()
        // Non-opaque textures use their own blend mode; a mode that setupBlendingParam does not
        // handle keeps whatever blend function is already set.
        val blending = !texture.isOpaque
        enableBlending(blending)
        if (blending) {
            setupBlendingParam(texture.blendMode)
        }
        // Sampler handles start at INDEX_TEXTURE_SAMPLER, so a texture with count ids needs count
        // + 4 handles. Example: the ARGB program has 5 handles and accepts 1 texture, an I4XX
        // program has 7 and accepts 3, and a count of 2 on the ARGB program throws.
        val count = texture.texCount
        if (count > 0) {
            if (count + INDEX_TEXTURE_SAMPLER > handles.size) {
                throw AssertionError("texture.count." + count + ".mismatch.target." + target + ".index." + program)
            }
            // Texture i is bound to unit GL_TEXTURE0 + i and sampler uniform i is pointed at that
            // unit, so the texture's id order must match the sampler order in the shader.
            for (i in 0 until count) {
                val texId = texture.getTexIdByIndex(i)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i)
                checkErrorDebug()
                GLES20.glBindTexture(target, texId)
                checkErrorDebug()
                GLES20.glUniform1i(handles[INDEX_TEXTURE_SAMPLER + i], i)
                checkError()
            }
        }
        // The alpha multiplier is fixed at 1, so this canvas never fades texture draws.
        GLES20.glUniform1f(handles[INDEX_ALPHA], 1f)
        checkError()
        setupClip()
        return handles
    }

    /**
     * Builds the final vertex transform: the current matrix translated to (x, y) and scaled by
     * (width, height) goes into _tempMatrix[0..15], then projection times that into [16..31].
     * Example: with an identity current matrix on a 1280x720 surface, x=10, y=20, width=100,
     * height=50 maps the unit square to pixels (10,20)-(110,70), and the y-down projection puts
     * y=0 at the top.
     */
    private fun setMatrix(handles: IntArray, x: Float, y: Float, width: Float, height: Float) {
        Matrix.translateM(_tempMatrix, 0, _matrices, _currentMatrixIndex, x, y, 0f)
        Matrix.scaleM(_tempMatrix, 0, width, height, 1f)
        Matrix.multiplyMM(_tempMatrix, 16, _projectionMatrix, 0, _tempMatrix, 0)
        GLES20.glUniformMatrix4fv(handles[INDEX_MATRIX], 1, false, _tempMatrix, 16)
        checkError()
    }

    /**
     * Points the position attribute at _boxCoordinates, starting offset vertices in; each vertex
     * is 2 floats, so the byte offset is offset * 8 (OFFSET_DRAW_LINE 4 gives 32). GL stores the
     * bound buffer with the pointer, so unbinding GL_ARRAY_BUFFER afterwards keeps the pointer
     * valid.
     */
    private fun setPosition(handles: IntArray, offset: Int) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _boxCoordinates)
        checkErrorDebug()
        GLES20.glVertexAttribPointer(
            handles[INDEX_POSITION], COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,
            COORDS_PER_VERTEX * FLOAT_SIZE, offset * (COORDS_PER_VERTEX * FLOAT_SIZE)
        )
        checkError()
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        checkErrorDebug()
    }

    /**
     * Maps the unit square into the source rectangle in normalized texture coordinates, u = left +
     * x * width and v = top + y * height. Example: source (0, 0, 0.5, 0.25) gives scales 0.5 and
     * 0.25 with no translation.
     */
    private fun setTextureMatrix(source: RectF) {
        _tempTextureMatrix[0] = source.width()
        _tempTextureMatrix[5] = source.height()
        _tempTextureMatrix[12] = source.left
        _tempTextureMatrix[13] = source.top
    }

    /**
     * Sets the GL blend equation and factors for the blend modes listed in the companion; any
     * other value leaves the current settings unchanged.
     */
    private fun setupBlendingParam(blendMode: Int) {
        when (blendMode) {
            BLENDMODE_SRCOVER -> {
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            }
            BLENDMODE_NONE -> {
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO)
            }
            BLENDMODE_XOR -> {
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
                GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_COLOR)
            }
            BLENDMODE_AND -> {
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
                GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ZERO)
            }
        }
    }

    /**
     * Applies the current level's clip as a GL scissor box. Rects are top-left based but glScissor
     * counts y from the bottom, hence _height - bottom. Example: height 720 and clip (0, 100, 200,
     * 300) give glScissor(0, 420, 200, 200). The rect (-1, -1, 0, 0) set by a failed intersection
     * is not empty, so it scissors everything away.
     */
    private fun setupClip() {
        val clip = _clipRect[_currentClipIndex]
        if (!clip.isEmpty) {
            GLES20.glScissor(clip.left, _height - clip.bottom, clip.width(), clip.height())
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        } else {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
        }
        checkError()
    }

    /**
     * Clears the color buffer to opaque black; the clear color stays set for later glClear calls.
     */
    override fun clearBuffer() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        checkErrorDebug()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        checkError()
    }

    /**
     * argb is ordered alpha, red, green, blue and is reordered for glClearColor's red, green,
     * blue, alpha. Example: (1, 0, 0, 1) clears to opaque blue.
     */
    override fun clearBuffer(argb: FloatArray) {
        GLES20.glClearColor(argb[1], argb[2], argb[3], argb[0])
        checkErrorDebug()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        checkError()
    }

    /**
     * Maps the rectangle's two corners through the current matrix to surface pixels, orders them,
     * then stores or intersects them into the current clip level. The corner vectors carry z = 1
     * and w = 1, only x and y are kept, and toInt truncates toward zero.
     */
    override fun clip(left: Float, top: Float, right: Float, bottom: Float) {
        _tempMatrix[0] = left
        _tempMatrix[1] = top
        _tempMatrix[2] = 1.0f
        _tempMatrix[3] = 1.0f
        Matrix.multiplyMV(_tempMatrix, 4, _matrices, _currentMatrixIndex, _tempMatrix, 0)
        var x1 = _tempMatrix[4].toInt()
        var y1 = _tempMatrix[5].toInt()
        _tempMatrix[0] = right
        _tempMatrix[1] = bottom
        Matrix.multiplyMV(_tempMatrix, 4, _matrices, _currentMatrixIndex, _tempMatrix, 0)
        var x2 = _tempMatrix[4].toInt()
        var y2 = _tempMatrix[5].toInt()
        // Swapping keeps left <= right and top <= bottom after a flip such as scale(1, -1).
        if (y1 > y2) {
            val t = y1
            y1 = y2
            y2 = t
        }
        if (x1 > x2) {
            val t = x1
            x1 = x2
            x2 = t
        }
        val clip = _clipRect[_currentClipIndex]
        // The first clip at a level is taken as is. Later clips narrow it by intersection, and one
        // with no overlap sets a one-pixel rect outside the canvas, so nothing is drawn.
        if (clip.isEmpty) {
            clip.set(x1, y1, x2, y2)
        } else if (!clip.intersect(x1, y1, x2, y2)) {
            clip.set(-1, -1, 0, 0)
        }
        if (DEBUG_LOG) {
            Log.d(TAG, String.format(Locale.CHINA, "clip.(%.0f,%.0f,%.0f,%.0f).to.(%d,%d,%d,%d).clip.(%d,%d,%d,%d)", left, top, right, bottom, x1, y1, x2, y2, clip.left, clip.top, clip.right, clip.bottom))
        }
    }

    /**
     * Only queues the id; glDeleteBuffers runs later in deleteRecycledResources.
     */
    override fun deleteBuffer(bufferId: Int) {
        synchronized(_deleteBuffers) { _deleteBuffers.add(bufferId) }
    }

    /**
     * Deletes all queued texture ids, then all queued buffer ids, with one GL call each, passing
     * the first size slots of the queue's backing array, then empties the queue. Each queue stays
     * locked during its delete, so ids queued meanwhile wait for the next call.
     */
    override fun deleteRecycledResources() {
        synchronized(_unboundTextures) {
            if (_unboundTextures.size > 0) {
                getId().glDeleteTextures(_unboundTextures.size, _unboundTextures.internalArray, 0)
                _unboundTextures.clear()
            }
        }
        synchronized(_deleteBuffers) {
            if (_deleteBuffers.size > 0) {
                getId().glDeleteBuffers(_deleteBuffers.size, _deleteBuffers.internalArray, 0)
                _deleteBuffers.clear()
            }
        }
    }

    /**
     * Queues the id for deleteRecycledResources; the log line appears only in debug builds.
     */
    override fun deleteTexture(textureId: Int) {
        synchronized(_unboundTextures) {
            if (Platform.isDebugBuild) {
                Platform.logInfo("deleteTexture.tex." + textureId)
            }
            _unboundTextures.add(textureId)
        }
    }

    /**
     * Line vertices are box vertices 4 and 5, (0, 0) and (1, 1), so scaling by (x2 - x1, y2 - y1)
     * and translating by (x1, y1) lands them on the two end points. Example: (10, 10) to (30, 50)
     * scales by (20, 40), and the second vertex becomes (30, 50); negative deltas work the same
     * way.
     */
    override fun drawLine(x1: Float, y1: Float, x2: Float, y2: Float, paint: GLPaint) {
        draw(GLES20.GL_LINE_STRIP, OFFSET_DRAW_LINE, COUNT_LINE_VERTEX, x1, y1, x2 - x1, y2 - y1, paint.color, paint.lineWidth)
        _countDrawLine++
    }

    /**
     * Non-positive sizes draw nothing. The source rect starts at the texture padding and spans the
     * content size in texels; it is normalized by the allocated texture size and then drawn into
     * (x, y, width, height).
     */
    override fun drawTexture(texture: BasicTexture, x: Int, y: Int, width: Int, height: Int) {
        if ((width <= 0) || (height <= 0)) {
            return
        }
        copyTextureCoordinates(texture, _tempSourceRect)
        _tempTargetRect.set(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat())
        convertCoordinate(_tempSourceRect, texture)
        drawTextureRect(texture, _tempSourceRect, _tempTargetRect)
    }

    /**
     * The log line is built before the reset, so it reports the counts since the previous call.
     */
    override fun dumpStatisticsAndClear() {
        val log =
            "TEX_RECT:" + _countTextureRect.toString() + ", FILL_RECT:" + _countFillRect.toString() + ", LINE:" + _countDrawLine
        _countTextureRect = 0
        _countFillRect = 0
        _countDrawLine = 0
        Log.d(TAG, log)
    }

    /**
     * Uses box vertices 0..3, the unit square as a triangle strip, scaled to width and height; a
     * line width of 0 leaves the GL line width untouched.
     */
    override fun fillRect(x: Float, y: Float, width: Float, height: Float, color: Int) {
        draw(GLES20.GL_TRIANGLE_STRIP, OFFSET_FILL_RECT, COUNT_FILL_VERTEX, x, y, width, height, color, 0f)
        _countFillRect++
    }

    override fun getId(): GLES20IdImpl {
        return id
    }

    /**
     * Uploads the same bitmap as level 0 into every texture id of the texture; GLUtils takes the
     * format and type from the bitmap.
     */
    override fun initializeTexture(texture: BasicTexture, bitmap: Bitmap) {
        val count = texture.texCount
        if (count > 0) {
            val target = texture.target
            for (i in 0 until count) {
                GLES20.glBindTexture(target, texture.getTexIdByIndex(i))
                checkError()
                GLUtils.texImage2D(target, 0, bitmap, 0)
            }
        }
    }

    /**
     * Allocates textureWidth by textureHeight storage for each texture id with null data, so the
     * contents are undefined until uploaded; format serves as both the internal and the pixel
     * format.
     */
    override fun initializeTextureSize(texture: BasicTexture, format: Int, type: Int) {
        val count = texture.texCount
        if (count > 0) {
            val target = texture.target
            for (i in 0 until count) {
                GLES20.glBindTexture(target, texture.getTexIdByIndex(i))
                checkError()
                GLES20.glTexImage2D(target, 0, format, texture.textureWidth, texture.textureHeight, 0,
                        format, type, null)
            }
        }
    }

    /**
     * Re-applies the GL state this canvas relies on: the viewport from the stored size, no depth
     * test and the premultiplied blend function.
     */
    override fun recoverFromLightCycle() {
        GLES20.glViewport(0, 0, _width, _height)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        checkError()
    }

    /**
     * Frees this canvas's GL objects. It unbinds the pixel unpack buffer when PBOs are available,
     * the 2D textures on units 0..7 and the array buffer, then deletes the box buffer and all
     * programs. GL_PIXEL_UNPACK_BUFFER is a GLES 3.0 constant, hence the InlinedApi suppression.
     */
    @SuppressLint("InlinedApi")
    override fun release() {
        if (GLThread.LOG_SURFACE) {
            Log.i(TAG, String.format(Locale.CHINA, "GLES20Canvas.%h.release", this))
        }
        if (EGLUtil.isPBOAvailable()) {
            GLES20.glBindBuffer(GLES30.GL_PIXEL_UNPACK_BUFFER, 0)
        }
        for (i in 0..7) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        // deleteBuffer only queues the id; the deleteRecycledResources call below deletes it,
        // along with any other pending texture and buffer ids.
        deleteBuffer(_boxCoordinates)
        _boxCoordinates = 0
        deleteRecycledResources()
        // Program 0 is made current before deletion, so no program of this canvas is in use.
        GLES20.glUseProgram(0)
        _drawProgram.deleteProgram()
        for (g in _texturesProgram) {
            g.deleteProgram()
        }
    }

    /**
     * Pops the flags of the matching save and steps back only the stacks that save advanced; data
     * above the new level stays in place and the next save overwrites it.
     */
    override fun restore() {
        val flag = _saveFlags.removeLast()
        if ((flag and 1) == 1) { // 矩阵
            _currentMatrixIndex -= 16
        }
        if ((flag and 2) == 2) { // 裁剪区域
            _currentClipIndex -= 1
        }
    }

    /**
     * Post-multiplies the current matrix by a rotation about axis (x, y, z), so the rotation
     * applies in local coordinates; the product goes to _tempMatrix[16..31] first because the
     * current matrix is still an input.
     */
    override fun rotate(degree: Float, x: Float, y: Float, z: Float) {
        if (degree == 0f) return
        Matrix.setRotateM(_tempMatrix, 0, degree, x, y, z)
        Matrix.multiplyMM(_tempMatrix, 16, _matrices, _currentMatrixIndex, _tempMatrix, 0)
        System.arraycopy(_tempMatrix, 16, _matrices, _currentMatrixIndex, 16)
    }

    /**
     * All bits set, so both the matrix level and the clip level are saved.
     */
    override fun save() {
        save(-0x1)
    }

    /**
     * Bit 1 pushes a copy of the current matrix and bit 2 a copy of the current clip; the flags
     * are recorded so restore undoes the same stacks. Example: starting from the initial 128-float
     * array, the eighth save with bit 1 moves the index to 128 and doubles the array to 256 floats
     * before copying.
     */
    override fun save(saveFlags: Int) {
        if ((saveFlags and 1) == 1) { // 矩阵
            val offset = _currentMatrixIndex
            _currentMatrixIndex += 16
            if (_matrices.size <= _currentMatrixIndex) { //扩容 2 倍
                _matrices = _matrices.copyOf(_matrices.size * 2)
            }
            System.arraycopy(_matrices, offset, _matrices, _currentMatrixIndex, 16)
        }
        if ((saveFlags and 2) == 2) { // 裁剪区域
            val index = _currentClipIndex
            _currentClipIndex++
            if (_clipRect.size <= _currentClipIndex) { //扩容
                val count = _clipRect.size * 2
                for (i in 0 until count) {
                    _clipRect.add(Rect())
                }
            }
            // The new level starts as a copy of its parent, so later clip calls narrow it and
            // restore brings back the parent unchanged.
            _clipRect[_currentClipIndex].set(_clipRect[index])
        }
        _saveFlags.add(saveFlags)
    }

    /**
     * Scales the current level in place; Matrix.scaleM post-multiplies, so the scale works in
     * local coordinates.
     */
    override fun scale(sx: Float, sy: Float, sz: Float) {
        Matrix.scaleM(_matrices, _currentMatrixIndex, sx, sy, sz)
    }

    /**
     * Stores the size, sets the viewport, resets only the current matrix level to identity and
     * builds an orthographic projection with y growing downward: (0, 0) is the top-left pixel and
     * (width, height) the bottom-right. Levels below the current one are not touched.
     */
    override fun setSize(width: Int, height: Int) {
        _width = width
        _height = height
        GLES20.glViewport(0, 0, width, height)
        checkError()
        Matrix.setIdentityM(_matrices, _currentMatrixIndex)
        Matrix.orthoM(
            _projectionMatrix, 0, 0F, width.toFloat(), height.toFloat(), 0F, -1F, 1F
        )
    }

    /**
     * Each texture id gets edge clamping and linear filtering; clamping keeps samples near the
     * border from wrapping to the opposite side.
     */
    override fun setTextureParameters(texture: BasicTexture) {
        val count = texture.texCount
        if (count > 0) {
            val target = texture.target
            for (i in 0 until count) {
                GLES20.glBindTexture(target, texture.getTexIdByIndex(i))
                checkError()
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
                checkErrorDebug()
            }
        }
    }

    /**
     * Replaces a region of level 0 in every texture id with the bitmap at (xOffset, yOffset),
     * using the given format and type.
     */
    override fun texSubImage2D(texture: BasicTexture, xOffset: Int, yOffset: Int, bitmap: Bitmap, format: Int, type: Int) {
        val count = texture.texCount
        if (count > 0) {
            val target = texture.target
            for (i in 0 until count) {
                GLES20.glBindTexture(target, texture.getTexIdByIndex(i))
                checkError()
                GLUtils.texSubImage2D(target, 0, xOffset, yOffset, bitmap, format, type)
            }
        }
    }

    /**
     * Translates the current level in place; Matrix.translateM post-multiplies, so the offset is
     * in local coordinates.
     */
    override fun translate(x: Float, y: Float, z: Float) {
        Matrix.translateM(_matrices, _currentMatrixIndex, x, y, z)
    }

    /**
     * The 2D translate written out for the column-major layout: the translation column (12..15)
     * gains column 0 times x plus column 1 times y, the same as Matrix.translateM with z = 0.
     * Example: on an identity matrix, translate(5, 7) sets elements 12 and 13 to 5 and 7.
     */
    override fun translate(x: Float, y: Float) {
        _matrices[_currentMatrixIndex + 12] += (_matrices[_currentMatrixIndex] * x
                + _matrices[_currentMatrixIndex + 4] * y)
        _matrices[_currentMatrixIndex + 13] += (_matrices[_currentMatrixIndex + 1] * x
                + _matrices[_currentMatrixIndex + 5] * y)
        _matrices[_currentMatrixIndex + 14] += (_matrices[_currentMatrixIndex + 2] * x
                + _matrices[_currentMatrixIndex + 6] * y)
        _matrices[_currentMatrixIndex + 15] += (_matrices[_currentMatrixIndex + 3] * x
                + _matrices[_currentMatrixIndex + 7] * y)
    }

    /**
     * For a loaded texture, queues every non-zero texture id for deletion and returns whether it
     * was loaded; an unloaded texture queues nothing, and no GL call happens here.
     */
    override fun unloadTexture(texture: BasicTexture): Boolean {
        val isLoaded = texture.isLoaded
        if (isLoaded) {
            synchronized(_unboundTextures) {
                val count = texture.texCount
                for (i in 0 until count) {
                    val texId = texture.getTexIdByIndex(i)
                    if (texId != 0) {
                        if (Platform.isDebugBuild) {
                            Platform.logInfo("unloadTexture.tex." + texId)
                        }
                        _unboundTextures.add(texId)
                    }
                }
            }
        }
        return isLoaded
    }

    /**
     * A FloatBuffer counts 4-byte elements, so its capacity is converted to bytes; the ByteBuffer
     * overload uses 1.
     */
    override fun uploadBuffer(source: FloatBuffer): Int {
        return uploadBuffer(source, FLOAT_SIZE)
    }

    override fun uploadBuffer(source: ByteBuffer): Int {
        return uploadBuffer(source, 1)
    }

    /**
     * Generates a buffer, binds it to GL_ARRAY_BUFFER and uploads capacity * elementSize bytes
     * from source as static data. Example: the 20-float box buffer uploads 80 bytes. The new
     * buffer is still bound when this returns.
     */
    private fun uploadBuffer(source: Buffer, elementSize: Int): Int {
        getId().glGenBuffers(1, _tempIntArray, 0)
        checkErrorDebug()
        val bufferId = _tempIntArray[0]
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
        checkErrorDebug()
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, source.capacity() * elementSize, source, GLES20.GL_STATIC_DRAW)
        checkError()
        return bufferId
    }

    /**
     * Shared tail of both draw paths: loads the final matrix, enables the position attribute just
     * for this glDrawArrays and disables it again, so no attribute array stays enabled after the
     * draw.
     */
    private fun draw(handles: IntArray, mode: Int, count: Int, x: Float, y: Float, width: Float, height: Float) {
        setMatrix(handles, x, y, width, height)
        val position = handles[INDEX_POSITION]

        GLES20.glEnableVertexAttribArray(position)
        checkErrorDebug()

        GLES20.glDrawArrays(mode, 0, count)
        checkError()

        GLES20.glDisableVertexAttribArray(position)
        checkErrorDebug()
    }

    /**
     * Textured draw: binds texture and program, points positions at the unit square, loads the
     * texture-coordinate matrix and draws into rect. A vertically flipped texture is drawn inside
     * a temporary matrix save that mirrors about the rect's horizontal center line, so the unit
     * square lands on rect upside down. The texture is unbound and counted only when the draw
     * happened.
     */
    private fun drawTextureRect(texture: BasicTexture, matrix: FloatArray, rect: RectF) {
        val handles = prepareTexture(texture) ?: return
        setPosition(handles, 0)
        GLES20.glUniformMatrix4fv(handles[INDEX_TEXTURE_MATRIX], 1, false, matrix, 0)
        checkError()
        if (texture.isFlippedVertically) {
            // Mirrors about y = centerY: translate to the center, flip y, translate back. Example:
            // top 100 and bottom 200 give centerY 150, so y = 100 maps to 200 and 200 maps to 100.
            save(1)
            translate(0F, rect.centerY())
            scale(1F, -1F, 1F)
            translate(0F, -rect.centerY())
        }
        draw(handles, GLES20.GL_TRIANGLE_STRIP, COUNT_FILL_VERTEX, rect.left, rect.top, rect.width(), rect.height())
        if (texture.isFlippedVertically) {
            restore()
        }
        clearClip()
        texture.onUnbind()
        _countTextureRect++
    }

    companion object {
        /**
         * Turns on checkErrorDebug and the clip debug log for all canvases at once.
         */
        var DEBUG_LOG = false

        /**
         * Blend modes read from BasicTexture.blendMode by setupBlendingParam.
         */
        const val BLENDMODE_NONE = 2
        const val BLENDMODE_SRCOVER = 0
        const val BLENDMODE_XOR = 9
        const val BLENDMODE_AND = 10
        /**
         * Fragment template with two %s slots, an extension line and the sampler type, filled by
         * String.format when PROGRAM_CREATORS is built; this one passes texture samples through
         * without a swizzle.
         */
        private const val ABGR_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "void main() {\n" +
            "  gl_FragColor = texture2D(uTextureSampler0, vTextureCoord);\n" + "  gl_FragColor *= uAlpha;\n" + "}\n"
        private const val ALPHA_UNIFORM = "uAlpha"

        /**
         * Same template as above but swizzles each sample; used for FRAGMENT_ARGB32 and
         * FRAGMENT_OES_ARGB32.
         */
        private const val ARGB_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "void main() {\n" + "  gl_FragColor = texture2D(uTextureSampler0, vTextureCoord).bgra;\n" +  // 转换到 BGRA
      "  gl_FragColor *= uAlpha;\n" + "}\n"

        /** texture配置（纹理索引） shader texture2D  */
        private const val BGRA_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "void main() {\n" + "  gl_FragColor = texture2D(uTextureSampler0, vTextureCoord).gbar;\n" +  // 转回到 ARGB
      "  gl_FragColor *= uAlpha;\n" + "}\n"

        private const val COLOR_UNIFORM = "uColor"

        // a x, y pair
        private const val COORDS_PER_VERTEX = 2

        /**
         * Vertex counts: four for the triangle-strip square, two for a line.
         */
        private const val COUNT_FILL_VERTEX = 4
        private const val COUNT_LINE_VERTEX = 2
        /**
         * Solid-color fragment shader; uColor arrives premultiplied from getColor.
         */
        private const val DRAW_FRAGMENT_SHADER = "precision mediump float;\n" + "uniform vec4 uColor;\n" + "void main() {\n" + "  gl_FragColor = uColor;\n" + "}\n"
        /**
         * Transforms unit-square positions by uMatrix, the combined model and projection matrix
         * built in setMatrix.
         */
        private const val DRAW_VERTEX_SHADER = "uniform mat4 uMatrix;\n" + "attribute vec2 aPosition;\n" + "void main() {\n" + "  vec4 pos = vec4(aPosition, 0.0, 1.0);\n" + "  gl_Position = uMatrix * pos;\n" + "}\n"

        private const val FLOAT_SIZE = 4
        /**
         * Indices into _texturesProgram; they must match the order of PROGRAM_CREATORS, which
         * prepareTexture relies on when mapping formats to programs.
         */
        private const val FRAGMENT_ABGR32 = 7
        private const val FRAGMENT_ARGB32 = 0
        private const val FRAGMENT_BGRA32 = 1
        private const val FRAGMENT_I4XX = 2
        private const val FRAGMENT_I4XXF = 3
        private const val FRAGMENT_NVXY = 4
        private const val FRAGMENT_NVXYF = 5
        private const val FRAGMENT_NVYX = 6
        private const val FRAGMENT_OES_ABGR32 = 10
        private const val FRAGMENT_OES_ARGB32 = 8
        private const val FRAGMENT_OES_BGRA32 = 9
        /**
         * Handle slots of both program layouts: 0 is position and 1 the matrix in every program;
         * slot 2 is the color in the draw program but the texture matrix in texture programs;
         * alpha at 3 and samplers from 4 exist only in texture programs. Reordering parameters in
         * a creator breaks these indices.
         */
        private const val INDEX_ALPHA = 3
        private const val INDEX_COLOR = 2
        private const val INDEX_MATRIX = 1
        private const val INDEX_POSITION = 0
        private const val INDEX_TEXTURE_MATRIX = 2
        private const val INDEX_TEXTURE_SAMPLER = 4
        private const val INITIAL_RESTORE_STATE_SIZE = 8

        /**
         * 4X4矩阵的元素个数
         */
        private const val MATRIX_SIZE = 16

        private const val MATRIX_UNIFORM = "uMatrix"
        /**
         * Placed before the precision line in the OES templates so that samplerExternalOES is
         * available.
         */
        private const val OES_PREFIX =
            "#extension GL_OES_EGL_image_external : require\n" // OES extension is required.

        private const val OES_SAMPLER = "samplerExternalOES"
        /**
         * Vertex offsets into BOX_COORDINATES: the fill rect starts at vertex 0 and the line at
         * vertex 4.
         */
        private const val OFFSET_DRAW_LINE = 4
        private const val OFFSET_FILL_RECT = 0
        private const val POSITION_ATTRIBUTE = "aPosition"
        private const val TAG = "GLES20Canvas"
        private const val TEXTURE_MATRIX_UNIFORM = "uTextureMatrix"
        private const val TEXTURE_SAMPLER_UNIFORM0 = "uTextureSampler0"
        private const val TEXTURE_SAMPLER_UNIFORM1 = "uTextureSampler1"
        private const val TEXTURE_SAMPLER_UNIFORM2 = "uTextureSampler2"
        /**
         * Texture vertex shader: positions go through uMatrix, and the same unit-square position
         * goes through uTextureMatrix to become the texture coordinate, so setTextureMatrix
         * decides which part of the texture is sampled.
         */
        private const val TEXTURE_VERTEX_SHADER = "uniform mat4 uMatrix;\n" + "uniform mat4 uTextureMatrix;\n" + "attribute vec2 aPosition;\n" + "varying vec2 vTextureCoord;\n" + "void main() {\n" + "  vec4 pos = vec4(aPosition, 0.0, 1.0);\n" + "  gl_Position = uMatrix * pos;\n" + "  vTextureCoord = (uTextureMatrix * pos).xy;\n" + "}\n"
        /**
         * An empty prefix and sampler2D fill the template slots for the GL_TEXTURE_2D programs.
         */
        private const val TEX_PREFIX = ""
        private const val TEX_SAMPLER = "sampler2D"
        private const val VERTEX_STRIDE = COORDS_PER_VERTEX * FLOAT_SIZE

        /**
         * texture配置（纹理索引） shader texture2D
         */
        private const val YUV_I4XX_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "uniform SamplerType uTextureSampler1;\n" + "uniform SamplerType uTextureSampler2;\n" + "const vec3 matYUVRGB1 = vec3(1.164,  0.0,   1.596);\n" + "const vec3 matYUVRGB2 = vec3(1.164, -0.391, -0.813);\n" + "const vec3 matYUVRGB3 = vec3(1.164,  2.018,  0.0);\n" + "void main() {\n" + "  vec3 yuvData;\n" + "  vec3 rgbData;\n" + "  yuvData.x = texture2D(uTextureSampler0, vTextureCoord).x - 16.0 / 255.0;\n" + "  yuvData.y = texture2D(uTextureSampler1, vTextureCoord).x - 128.0 / 255.0;\n" + "  yuvData.z = texture2D(uTextureSampler2, vTextureCoord).x - 128.0 / 255.0;\n" + "  rgbData.x = dot(yuvData, matYUVRGB1);\n" + "  rgbData.y = dot(yuvData, matYUVRGB2);\n" + "  rgbData.z = dot(yuvData, matYUVRGB3);\n" + "  gl_FragColor = vec4(rgbData, 1.0) * uAlpha;\n" + "}\n"

        /**
         * texture配置（纹理索引） shader texture2D
         */
        private const val YUV_I4XXF_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "uniform SamplerType uTextureSampler1;\n" + "uniform SamplerType uTextureSampler2;\n" + "const vec3 matYUVRGB1 = vec3(1.0,  0.0,   1.402);\n" + "const vec3 matYUVRGB2 = vec3(1.0, -0.344, -0.714);\n" + "const vec3 matYUVRGB3 = vec3(1.0,  1.772,  0.0);\n" + "void main() {\n" + "  vec3 yuvData;\n" + "  vec3 rgbData;\n" + "  yuvData.x = texture2D(uTextureSampler0, vTextureCoord).x;\n" + "  yuvData.y = texture2D(uTextureSampler1, vTextureCoord).x - 128.0 / 255.0;\n" + "  yuvData.z = texture2D(uTextureSampler2, vTextureCoord).x - 128.0 / 255.0;\n" + "  rgbData.x = dot(yuvData, matYUVRGB1);\n" + "  rgbData.y = dot(yuvData, matYUVRGB2);\n" + "  rgbData.z = dot(yuvData, matYUVRGB3);\n" + "  gl_FragColor = vec4(rgbData, 1.0) * uAlpha;\n" + "}\n"

        /**
         * texture配置（纹理索引） shader texture2D
         */
        private const val YUV_NVXY_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "uniform SamplerType uTextureSampler1;\n" + "const vec3 matYUVRGB1 = vec3(1.164,  0.0,   1.596);\n" + "const vec3 matYUVRGB2 = vec3(1.164, -0.391, -0.813);\n" + "const vec3 matYUVRGB3 = vec3(1.164,  2.018,  0.0);\n" + "void main() {\n" + "  vec3 yuvData;\n" + "  vec3 rgbData;\n" + "  yuvData.x = texture2D(uTextureSampler0, vTextureCoord).x - 16.0 / 255.0;\n" + "  yuvData.yz = texture2D(uTextureSampler1, vTextureCoord).ra - 128.0 / 255.0;\n" + "  rgbData.x = dot(yuvData, matYUVRGB1);\n" + "  rgbData.y = dot(yuvData, matYUVRGB2);\n" + "  rgbData.z = dot(yuvData, matYUVRGB3);\n" + "  gl_FragColor = vec4(rgbData, 1.0) * uAlpha;\n" + "}\n"

        /**
         * texture配置（纹理索引） shader texture2D
         */
        private const val YUV_NVXYF_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "uniform SamplerType uTextureSampler1;\n" + "const vec3 matYUVRGB1 = vec3(1.0,  0.0,   1.402);\n" + "const vec3 matYUVRGB2 = vec3(1.0, -0.344, -0.714);\n" + "const vec3 matYUVRGB3 = vec3(1.0,  1.772,  0.0);\n" + "void main() {\n" + "  vec3 yuvData;\n" + "  vec3 rgbData;\n" + "  yuvData.x = texture2D(uTextureSampler0, vTextureCoord).x;\n" + "  yuvData.yz = texture2D(uTextureSampler1, vTextureCoord).ra - 128.0 / 255.0;\n" + "  rgbData.x = dot(yuvData, matYUVRGB1);\n" + "  rgbData.y = dot(yuvData, matYUVRGB2);\n" + "  rgbData.z = dot(yuvData, matYUVRGB3);\n" + "  gl_FragColor = vec4(rgbData, 1.0) * uAlpha;\n" + "}\n"

        /**
         * texture配置（纹理索引） shader texture2D
         */
        private const val YUV_NVYX_TEXTURE_FRAGMENT_SHADER = "%sprecision mediump float;\n" + "#define SamplerType %s\n" + "varying vec2 vTextureCoord;\n" + "uniform float uAlpha;\n" + "uniform SamplerType uTextureSampler0;\n" + "uniform SamplerType uTextureSampler1;\n" + "const vec3 matYUVRGB1 = vec3(1.164,  0.0,   1.596);\n" + "const vec3 matYUVRGB2 = vec3(1.164, -0.391, -0.813);\n" + "const vec3 matYUVRGB3 = vec3(1.164,  2.018,  0.0);\n" + "void main() {\n" + "  vec3 yuvData;\n" + "  vec3 rgbData;\n" + "  yuvData.x = texture2D(uTextureSampler0, vTextureCoord).x - 16.0 / 255.0;\n" + "  yuvData.yz = texture2D(uTextureSampler1, vTextureCoord).ar - 128.0 / 255.0;\n" + "  rgbData.x = dot(yuvData, matYUVRGB1);\n" + "  rgbData.y = dot(yuvData, matYUVRGB2);\n" + "  rgbData.z = dot(yuvData, matYUVRGB3);\n" + "  gl_FragColor = vec4(rgbData, 1.0) * uAlpha;\n" + "}\n"
        /**
         * Turns a texel rect into 0..1 texture coordinates by dividing by the allocated texture
         * size. When the allocation is larger than the content in either direction, right and
         * bottom first shrink by one texel if the rect is more than one texel wide or tall.
         * Example: 200x100 content in a 256x256 texture gives (0, 0, 199/256, 99/256) ≈ (0, 0,
         * 0.777, 0.387).
         */
        private fun convertCoordinate(rect: RectF, texture: BasicTexture) {
            val width = texture.textureWidth
            val height = texture.textureHeight
            // 纹理尺寸大于内容尺寸时，右、下边各收缩 1 像素
            if ((width > texture.width) || (height > texture.height)) {
                if (rect.right > rect.left + 1F) {
                    rect.right -= 1.0F
                }
                if (rect.bottom > rect.top + 1F) {
                    rect.bottom -= 1.0F
                }
            }
            // normalize 归一化相对坐标
            rect.left /= width.toFloat()
            rect.right /= width.toFloat()
            rect.top /= height.toFloat()
            rect.bottom /= height.toFloat()
        }

        /**
         * Content rect in texels, starting at the padding and spanning width by height. Example:
         * padding (2, 4) and size 100x50 give (2, 4, 102, 54).
         */
        private fun copyTextureCoordinates(texture: BasicTexture, outRect: RectF) {
            val paddingX = texture.paddingX
            val paddingY = texture.paddingY
            outRect.set(
                paddingX.toFloat(), paddingY.toFloat(), (texture.width + paddingX).toFloat(), (texture.height + paddingY).toFloat()
            )
        }

        /**
         * GL reads vertex data from a direct buffer in native byte order; position is reset to 0
         * so the upload starts at the first float.
         */
        private fun createBuffer(vertices: FloatArray): FloatBuffer {
            val buffer = ByteBuffer.allocateDirect(vertices.size * FLOAT_SIZE).order(
                    ByteOrder.nativeOrder()
                ).asFloatBuffer()
            buffer.put(vertices, 0, vertices.size).position(0)
            return buffer
        }

        /**
         * Reads and logs one pending GL error flag; it never throws, so drawing carries on after
         * an error.
         */
        fun checkError() {
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                Log.e(TAG, "GL error: " + error)
            }
        }

        /**
         * Skips the glGetError call unless DEBUG_LOG is set.
         */
        fun checkErrorDebug() {
            if (DEBUG_LOG) {
                checkError()
            }
        }

        /**
         * Same as checkError, but the log line starts with the caller's tag.
         */
        fun checkError(tag: String) {
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                Log.e(TAG, tag + ".GL.error." + error)
            }
        }

        /**
         * Vertices as x, y pairs: vertices 0..3 form the unit square in triangle-strip order, and
         * vertices 4 and 5 are the diagonal that drawLine uses.
         */
        private val BOX_COORDINATES = floatArrayOf(
            0F, 0F, 1F, 0F, 0F, 1F, 1F, 1F, // for fill rect
            0F, 0F, 1F, 1F, 0F, 0F, 0F, 1F, 1F, 1F, 1F, 0F // for draw line
        )
        /**
         * Parameter order gives the draw program position at handle 0, matrix at 1 and color at 2,
         * matching the INDEX_* constants.
         */
        private val DRAW_PROGRAM_CREATOR = GLES20ProgramCreator(
            DRAW_VERTEX_SHADER, DRAW_FRAGMENT_SHADER, arrayOf(AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(COLOR_UNIFORM))
        )

        /**
         * 纹理 program，按 FRAGMENT_* 索引排列
         */
        private val PROGRAM_CREATORS = arrayOf(
            GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(ARGB_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(
                        TEXTURE_SAMPLER_UNIFORM0
                    )
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(BGRA_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(
                        TEXTURE_SAMPLER_UNIFORM0
                    )
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(YUV_I4XX_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM0), UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM1), UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM2)
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(YUV_I4XXF_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM0), UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM1), UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM2)
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(YUV_NVXY_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM0), UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM1)
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(YUV_NVXYF_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM0), UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM1)
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(YUV_NVYX_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM0), UniformShaderParameter(TEXTURE_SAMPLER_UNIFORM1)
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(ABGR_TEXTURE_FRAGMENT_SHADER, "", TEX_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(
                        TEXTURE_SAMPLER_UNIFORM0
                    )
                )
            ), GLES20ProgramCreator(  // OES texture for Surface
                TEXTURE_VERTEX_SHADER, String.format(ARGB_TEXTURE_FRAGMENT_SHADER, OES_PREFIX, OES_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(
                        TEXTURE_SAMPLER_UNIFORM0
                    )
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(BGRA_TEXTURE_FRAGMENT_SHADER, OES_PREFIX, OES_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(
                        TEXTURE_SAMPLER_UNIFORM0
                    )
                )
            ), GLES20ProgramCreator(
                TEXTURE_VERTEX_SHADER, String.format(ABGR_TEXTURE_FRAGMENT_SHADER, OES_PREFIX, OES_SAMPLER), arrayOf(
                    AttributeShaderParameter(POSITION_ATTRIBUTE), UniformShaderParameter(MATRIX_UNIFORM), UniformShaderParameter(TEXTURE_MATRIX_UNIFORM), UniformShaderParameter(ALPHA_UNIFORM),
                    UniformShaderParameter(
                        TEXTURE_SAMPLER_UNIFORM0
                    )
                )
            )
        )
    }
}
