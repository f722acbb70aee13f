/*
 * Serves HTML from a NanoHTTPD server bound to localhost port 8080 and chooses the response by
 * request path. The host page path returns a fixed page whose window.sf result objects pass their
 * rows to android.getInfo as JSON text. That page loads the second path in an iframe, and the
 * second path returns whatever responseHtml holds when it is requested. Any other path gets a
 * small empty page, after onUnknownRequest is called if notifyUnknown is true.
 */
package app.injection

import fi.iki.elonen.NanoHTTPD

class AssetServer : NanoHTTPD("localhost", 8080) {
	/**
	 * Read fresh on each iframe request and empty until a caller sets it, so it should be set
	 * before the host page loads.
	 */
	var responseHtml = ""
	var notifyUnknown: Boolean = true
	var onUnknownRequest: (() -> Unit)? = null

	override fun serve(session: IHTTPSession): Response {
		return when (session.uri) {
			// Host page whose script forwards the savefrom results to the JS bridge
			"/android_asset/mobile_script.html" -> {
				// The iframe src hardcodes this server's host and port, so it must match the
				// values passed to the constructor.
				newFixedLengthResponse(
					Response.Status.OK,
					"text/html",
					"<html>\n" +
							"<head>\n" +
							"    <meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">\n" +
							"</head>\n" +
							"<body>\n" +
							"<script type=\"text/javascript\">\n" +
							"window.sf = {\n" +
							"  finishRequest:function(){},\n" +
							"  enableElement: function(){},\n" +
							"  videoResult : {\n" +
							"    showRows: function(rows, hosting) {\n" +
							"      this.show(rows);\n" +
							"    },\n" +
							"    show: function(param){\n" +
							"      android.getInfo(JSON.stringify(param));\n" +
							"    }\n" +
							"  },\n" +
							"  result : {\n" +
							"    showRows: function(rows, hosting) {\n" +
							"      this.show(rows);\n" +
							"    },\n" +
							"    show: function(param){\n" +
							"      android.getInfo(JSON.stringify(param));\n" +
							"    }\n" +
							"  },\n" +
							"  audioResult : {\n" +
							"    showRows: function(rows, hosting) {\n" +
							"      this.show(rows);\n" +
							"    },\n" +
							"    show: function(param){\n" +
							"      android.getInfo(JSON.stringify(param));\n" +
							"    }\n" +
							"  }\n" +
							"};\n" +
							"</script>\n" +
							"<div id=\"sf_result\">hi there</div>\n" +
							"<iframe name=\"sf_frame\" src=\"http://localhost:8080/android_asset/savefrom_response.html\"></iframe>\n" +
							"</body>\n" +
							"</html>"
				)
			}
			"/android_asset/savefrom_response.html" -> newFixedLengthResponse(Response.Status.OK, "text/html", responseHtml)
			else -> {
				// The callback runs for every unmatched path, repeats included, while the flag is
				// true; a null callback is skipped.
				if (notifyUnknown) {
					onUnknownRequest?.invoke()
				}
				newFixedLengthResponse(
					Response.Status.OK,
					"text/html",
					"<html><head><meta name=\"viewport\" content=\"width=device-width, minimum-scale=0.1\"><title>favicon.ico (16×16)</title></head><body></body></html>"
				)
			}
		}
	}
}
