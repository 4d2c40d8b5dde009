/*
 * Reads widget state that the app caches as JSON strings in one private SharedPreferences file and
 * turns it into typed snapshots. Each reader opens the preferences, returns null when its key is
 * absent or the JSON cannot be parsed, and fills missing fields with defaults. The water provider
 * calls getAuthState and getWaterData on every update.
 */
package com.dalrera.dalrera_super_app.widgets

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

object WidgetDataHelper {

    /**
     * Every reader here and the water provider's resize path open this file by this exact name, so
     * changing it would hide all cached state from the widgets.
     */
    fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            "HomeWidgetPreferences",
            Context.MODE_PRIVATE
        )
    }

    fun getStreakData(context: Context): StreakWidgetData? {
        val prefs = getSharedPreferences(context)
        // A missing key gives null. Malformed JSON is caught below and also gives null. A
        // non-string activityDays element is read as its string form.
        val json = prefs.getString("streak_data", null) ?: return null

        return try {
            val obj = JSONObject(json)
            // A missing activityDays array gives an empty list rather than a failure.
            val activityDaysArray = obj.optJSONArray("activityDays") ?: JSONArray()
            val activityDays = mutableListOf<String>()
            for (i in 0 until activityDaysArray.length()) {
                activityDays.add(activityDaysArray.getString(i))
            }

            // nextMilestone and daysToNextMilestone stay null when absent or JSON null, because
            // optInt would turn a missing value into 0.
            StreakWidgetData(
                currentCount = obj.optInt("currentCount", 0),
                longestStreak = obj.optInt("longestStreak", 0),
                isActive = obj.optBoolean("isActive", false),
                nextMilestone = if (obj.has("nextMilestone") && !obj.isNull("nextMilestone")) obj.getInt("nextMilestone") else null,
                daysToNextMilestone = if (obj.has("daysToNextMilestone") && !obj.isNull("daysToNextMilestone")) obj.getInt("daysToNextMilestone") else null,
                milestonesAchieved = obj.optInt("milestonesAchieved", 0),
                activityDays = activityDays,
                lastRefresh = obj.optString("lastRefresh", ""),
                locale = obj.optString("locale", "en")
            )
        } catch (e: Exception) {
            null
        }
    }

    fun getWaterData(context: Context): WaterWidgetData? {
        val prefs = getSharedPreferences(context)
        val json = prefs.getString("water_data", null) ?: return null

        return try {
            val obj = JSONObject(json)
            val recentEntriesArray = obj.optJSONArray("recentEntries") ?: JSONArray()
            val recentEntries = mutableListOf<WaterEntrySnapshot>()
            for (i in 0 until recentEntriesArray.length()) {
                // An element that is not a JSON object makes getJSONObject throw, which drops the
                // whole snapshot to null, not just that entry.
                val entryObj = recentEntriesArray.getJSONObject(i)
                recentEntries.add(
                    WaterEntrySnapshot(
                        amount = entryObj.optInt("amount", 0),
                        timestamp = entryObj.optString("timestamp", "")
                    )
                )
            }

            // Missing fields default to 0 intake and percentage, a 2000 goal and English, so a
            // partial snapshot still renders.
            WaterWidgetData(
                currentIntake = obj.optInt("currentIntake", 0),
                dailyGoal = obj.optInt("dailyGoal", 2000),
                goalMet = obj.optBoolean("goalMet", false),
                percentage = obj.optInt("percentage", 0),
                recentEntries = recentEntries,
                lastRefresh = obj.optString("lastRefresh", ""),
                locale = obj.optString("locale", "en")
            )
        } catch (e: Exception) {
            null
        }
    }

    fun getAuthState(context: Context): WidgetAuthState? {
        val prefs = getSharedPreferences(context)
        val json = prefs.getString("auth_state", null) ?: return null

        return try {
            val obj = JSONObject(json)
            // isAuthenticated defaults to false, so only an explicit true counts as signed in;
            // userId is null when absent or JSON null.
            WidgetAuthState(
                isAuthenticated = obj.optBoolean("isAuthenticated", false),
                userId = if (obj.has("userId") && !obj.isNull("userId")) obj.getString("userId") else null
            )
        } catch (e: Exception) {
            null
        }
    }
}
