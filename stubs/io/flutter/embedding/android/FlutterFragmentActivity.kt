// Stand-in for the Flutter embedding's FlutterFragmentActivity, which no registry here serves.
// The Flutter engine that draws the app's UI can't be had, so this plain Activity only lets
// MainActivity start; it shows no content of its own.
package io.flutter.embedding.android

import android.app.Activity

/**
 * Unlike Flutter's, it isn't a FragmentActivity.
 */
open class FlutterFragmentActivity : Activity()
