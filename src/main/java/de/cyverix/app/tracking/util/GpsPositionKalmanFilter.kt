/*
 * Smooths a stream of GPS fixes with a linear Kalman filter. The state holds latitude, latitude
 * velocity, longitude and longitude velocity. The constructor seeds the state from a first fix
 * with zero velocity and zero covariance. Each process call then rebuilds the transition and noise
 * matrices from the seconds since the previous fix, predicts, blends in a measurement built from
 * the new fix, and writes the filtered coordinates back into that fix. Calls must come in time
 * order, because elapsed time and velocities are measured against the previous fix.
 */
package de.cyverix.app.tracking.util

import android.location.Location

import java.util.concurrent.TimeUnit
import kotlin.math.pow

import org.apache.commons.math3.linear.Array2DRowRealMatrix
import org.apache.commons.math3.linear.ArrayRealVector
import org.apache.commons.math3.linear.MatrixUtils
import org.apache.commons.math3.linear.RealMatrix
import org.apache.commons.math3.linear.RealVector

class GpsPositionKalmanFilter(
    location: Location,
    var accNoiseVariance: Double = 0.063,
    var sensorNoiseVariance: Double = 30.0
) {

    /**
     * After a process call this is the same object that call returned, so it carries the filtered
     * coordinates, not the raw ones.
     */
    var previousLocation: Location
    var previousDateTime: Long // unix timestamp seconds

    lateinit var A: RealMatrix
    var B: RealMatrix? = null
    lateinit var P: RealMatrix
    lateinit var Q: RealMatrix
    lateinit var R: RealMatrix
    lateinit var H: RealMatrix
    lateinit var x: RealVector
    lateinit var z: RealVector

    init {
        // Truncates to whole seconds, so a fix time of 1500 ms becomes 1 s.
        previousDateTime = TimeUnit.MILLISECONDS.toSeconds(location.time)
        previousLocation = location

        // A zero covariance expresses full confidence in the seeded first fix.
        P = Array2DRowRealMatrix(arrayOf(
            doubleArrayOf(0.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  0.0)
        ))
        x = ArrayRealVector(doubleArrayOf(
            location.latitude,
            0.0,
            location.longitude,
            0.0
        ))
        R = Array2DRowRealMatrix(arrayOf(
            doubleArrayOf(sensorNoiseVariance,  0.0,                0.0,                0.0),
            doubleArrayOf(0.0,                  sensorNoiseVariance,0.0,                0.0),
            doubleArrayOf(0.0,                  0.0,                sensorNoiseVariance,0.0),
            doubleArrayOf(0.0,                  0.0,                0.0,                sensorNoiseVariance)
        ))
        // Identity, so each measurement entry maps onto the matching state entry, and
        // H.subtract(K) below equals I - K.
        H = Array2DRowRealMatrix(arrayOf(
            doubleArrayOf(1.0,  0.0,  0.0,  0.0),
            doubleArrayOf(0.0,  1.0,  0.0,  0.0),
            doubleArrayOf(0.0,  0.0,  1.0,  0.0),
            doubleArrayOf(0.0,  0.0,  0.0,  1.0)
        ))
    }

    fun process(location: Location): Location {

        val currentDateTime = TimeUnit.MILLISECONDS.toSeconds(location.time) // unix time - seconds
        val dT = (currentDateTime - previousDateTime).toDouble() // sec

        // Constant-velocity model: each position advances by its velocity times dT, and the
        // velocities carry over unchanged.
        A = Array2DRowRealMatrix(arrayOf(
            doubleArrayOf(1.0,  dT,  0.0,  0.0),
            doubleArrayOf(0.0,  1.0, 0.0,  0.0),
            doubleArrayOf(0.0,  0.0, 1.0,  dT),
            doubleArrayOf(0.0,  0.0, 0.0,  1.0)
        ))
        // Example: dT = 2 and accNoiseVariance = 0.063 give 16/4*0.063, 8/2*0.063 and 4*0.063,
        // which all equal 0.252 in each 2x2 block.
        Q = Array2DRowRealMatrix(arrayOf(
            doubleArrayOf(   (dT.pow(4.0) / 4.0) * accNoiseVariance,     (dT.pow(3.0) / 2.0) * accNoiseVariance,        0.0,                            0.0),
            doubleArrayOf(  (dT.pow(3.0) / 2.0) * accNoiseVariance,      dT.pow(2.0) * accNoiseVariance,                0.0,                            0.0),
            doubleArrayOf(   0.0,                                        0.0,                                       (dT.pow(4.0) / 4.0) * accNoiseVariance,     (dT.pow(3.0) / 2.0) * accNoiseVariance),
            doubleArrayOf(    0.0,                                       0.0,                                       (dT.pow(3.0) / 2.0) * accNoiseVariance,     dT.pow(2.0) * accNoiseVariance),
        ))

        // Finite-difference velocity in degrees per second: a latitude change of 0.0002 over dT =
        // 2 gives 0.0001.
        val latV = (location.latitude - previousLocation.latitude) / dT
        val lngV = (location.longitude - previousLocation.longitude) / dT // speed = distance / time
        z = ArrayRealVector(doubleArrayOf(
            location.latitude,
            latV, //  velocity
            location.longitude,
            lngV //  velocity
        ))

        // Safe to overwrite here because z already holds the velocities computed against the old
        // fix.
        previousLocation = location
        previousDateTime = currentDateTime

        // predict
        val xPredict = A.operate(x)  // point prediction (ignore control-matrix and action-vector)
        val pPredict = A.multiply(P).multiply(A.transpose()).add(Q) // = A * P * A.transpose() + Q; // state covariance (ignore control-matrix and action-vector)

        // update
        val K = pPredict.multiply(MatrixUtils.inverse(pPredict.add(R))) // = pPredict * MatrixUtils.inverse(pPredict + R); Kalman gain or Blend factor

        // innovation = z - xPredict
        val innovation = z.subtract(xPredict)
        val correction = K.operate(innovation)

        // x = xPredict + K * (z - xPredict)
        x = xPredict.add(correction)

        P = pPredict.multiply(H.subtract(K)) // state covariance

        val latitude = x.getEntry(0)
        val longitude = x.getEntry(2)
        // Mutates the caller's Location in place; only latitude and longitude change, and fields
        // such as time keep their reported values.
        location.latitude = latitude
        location.longitude = longitude

        return location
    }
}
