package de.cyverix.app.map

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream

class BackgroundOverlayProvider(val color: Int) : TileProvider {
		/**
		 * The cached tile is shared by every call and stays null until the first request.
		 */
		var tile: Tile? = null

		override fun getTile(x: Int, y: Int, zoom: Int): Tile {
				// A single 2x2 tile filled with the background color is built once and reused for every position
				if (tile == null) {
						val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
						val canvas = Canvas(bitmap)
						canvas.drawColor(color)
						val stream = ByteArrayOutputStream()
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
						tile = Tile(bitmap.width, bitmap.height, stream.toByteArray())
				}
				// This cannot be null here because the branch above assigns it on first use.
				return tile!!
		}
}
