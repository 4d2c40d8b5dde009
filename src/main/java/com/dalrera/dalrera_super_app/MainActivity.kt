/*
 * Hosts the Flutter app in a fragment-capable activity and adds no behavior of its own.
 */
package com.dalrera.dalrera_super_app

import io.flutter.embedding.android.FlutterFragmentActivity

class MainActivity : FlutterFragmentActivity()
