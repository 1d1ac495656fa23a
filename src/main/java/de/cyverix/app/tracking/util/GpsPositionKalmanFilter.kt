package de.cyverix.app.tracking.util

import android.location.Location

import java.util.concurrent.TimeUnit
import kotlin.math.pow

import p.a.a.c.b.b
import p.a.a.c.b.c_2
import p.a.a.c.b.g_2
import p.a.a.c.b.j_2
import p.a.a.c.b.m_2

class GpsPositionKalmanFilter(
    location: Location,
    var accNoiseVariance: Double = 0.063,
    var sensorNoiseVariance: Double = 30.0
) {

    var previousLocation: Location
    var previousDateTime: Long // unix timestamp seconds

    lateinit var A: j_2
    var B: j_2? = null
    lateinit var P: j_2
    lateinit var Q: j_2
    lateinit var R: j_2
    lateinit var H: j_2
    lateinit var x: m_2
    lateinit var z: m_2

    init {
        previousDateTime = TimeUnit.MILLISECONDS.toSeconds(location.time)
        previousLocation = location

        // Zero covariance means the first fix is taken as exact.
        P = b(arrayOf(
            doubleArrayOf(0.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  0.0)
        ))
        // State order is latitude, latitude velocity, longitude, longitude velocity. Both
        // velocities start at zero.
        x = c_2(doubleArrayOf(
            location.latitude,
            0.0,
            location.longitude,
            0.0
        ))
        R = b(arrayOf(
            doubleArrayOf(sensorNoiseVariance,  0.0,                0.0,                0.0),
            doubleArrayOf(0.0,                  sensorNoiseVariance,0.0,                0.0),
            doubleArrayOf(0.0,                  0.0,                sensorNoiseVariance,0.0),
            doubleArrayOf(0.0,                  0.0,                0.0,                sensorNoiseVariance)
        ))
        H = b(arrayOf(
            doubleArrayOf(1.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  1.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  1.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  1.0)
        ))
    }

    fun process(location: Location): Location {

        val currentDateTime = TimeUnit.MILLISECONDS.toSeconds(location.time) // unix time - seconds
        // Both timestamps are truncated to whole seconds, so fixes less than a second apart give
        // dT = 0.
        val dT = (currentDateTime - previousDateTime).toDouble() // sec

        // Constant-velocity model: each coordinate advances by dT times its velocity, and the
        // velocities carry over unchanged.
        A = b(arrayOf(
            doubleArrayOf(1.0,  dT,  0.0,  0.0),
            doubleArrayOf(0.0,  1.0, 0.0,  0.0),
            doubleArrayOf(0.0,  0.0, 1.0,  dT),
            doubleArrayOf(0.0,  0.0, 0.0,  1.0)
        ))
        // Per-axis process noise from acceleration variance. With dT = 2 and the default 0.063:
        // dT^4/4 = 4, dT^3/2 = 4, dT^2 = 4, so every nonzero entry is 0.252.
        Q = b(arrayOf(
            doubleArrayOf(   (dT.pow(4.0) / 4.0) * accNoiseVariance,     (dT.pow(3.0) / 2.0) * accNoiseVariance,        0.0,                            0.0),
            doubleArrayOf(  (dT.pow(3.0) / 2.0) * accNoiseVariance,      dT.pow(2.0) * accNoiseVariance,                0.0,                            0.0),
            doubleArrayOf(   0.0,                                        0.0,                                       (dT.pow(4.0) / 4.0) * accNoiseVariance,     (dT.pow(3.0) / 2.0) * accNoiseVariance),
            doubleArrayOf(    0.0,                                       0.0,                                       (dT.pow(3.0) / 2.0) * accNoiseVariance,     dT.pow(2.0) * accNoiseVariance),
        ))

        val latV = (previousLocation.latitude - location.latitude) / dT
        val lngV = (previousLocation.longitude - location.longitude) / dT // speed = distance / time
        z = c_2(doubleArrayOf(
            location.latitude,
            latV, //  velocity
            location.longitude,
            lngV //  velocity
        ))

        // Velocity must be computed before this overwrite. previousLocation now holds the same
        // object as location, which gets the filtered coordinates below, so the next velocity is
        // measured from the filtered position, not the raw fix.
        previousLocation = location
        previousDateTime = currentDateTime

        // predict
        val xPredict = A.h(x)  // point prediction (ignore control-matrix and action-vector)
        val pPredict = A.i(P).i(A.g()).l(Q) // = A * P * A.g() + Q; // state covariance (ignore control-matrix and action-vector)

        // update
        val K = pPredict.i(g_2.h(pPredict.l(R))) // = pPredict * g_2.h(pPredict + R); Kalman gain or Blend factor

        // innovation = z - xPredict
        val zVector = z as c_2
        val innovation: c_2
        // Both branches give z minus xPredict element by element. This one handles an xPredict
        // that is not a c_2 by walking its entries.
        if (xPredict !is c_2) {
            zVector.e(xPredict)
            val values = zVector.f.clone()
            val entries = xPredict.c()
            while (entries.hasNext()) {
                val entry = entries.next()
                values[entry.a] -= entry.a()
            }
            innovation = c_2(values, false)
        } else {
            val other = xPredict.f
            val length = other.size
            zVector.d(length)
            innovation = c_2(length)
            val result = innovation.f
            for (i in 0 until length) {
                result[i] = zVector.f[i] - other[i]
            }
        }
        val correction = K.h(innovation)

        // x = xPredict + K * (z - xPredict)
        val xStep = xPredict as c_2
        val updated: c_2
        if (correction !is c_2) {
            xStep.e(correction)
            val values = xStep.f.clone()
            val entries = correction.c()
            while (entries.hasNext()) {
                val entry = entries.next()
                values[entry.a] = entry.a() + values[entry.a]
            }
            updated = c_2(values, false)
        } else {
            val other = correction.f
            val length = other.size
            xStep.d(length)
            updated = c_2(length)
            val result = updated.f
            for (i in 0 until length) {
                result[i] = xStep.f[i] + other[i]
            }
        }
        x = updated

        P = pPredict.i(H.c(K)) // state covariance

        val latitude = x.a(0)
        val longitude = x.a(2)
        // Only latitude and longitude are replaced. The caller's Location is modified in place and
        // returned.
        location.latitude = latitude
        location.longitude = longitude

        return location
    }
}
