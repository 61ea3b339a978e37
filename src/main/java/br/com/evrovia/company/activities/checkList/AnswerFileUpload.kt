/*
 * Stores AnswerFile records as one JSON array under a single key in app-private shared
 * preferences, treating localPath as the identity. Every public call reads the full list again,
 * changes it in memory, then writes the whole list back, so nothing is cached between calls.
 */
package br.com.evrovia.company.activities.checkList

import android.content.Context
import com.google.gson.Gson

class AnswerFileUpload (private var context : Context){
    private val _prefFilename = "answer_upload"
    private val _prefKey = "uploads"

    private fun getUploads(): MutableList<AnswerFile> {
        val sharedPref = context.getSharedPreferences(_prefFilename, Context.MODE_PRIVATE)
        val gson = Gson()
        val savedUploads: String? = sharedPref.getString(_prefKey, null)
        // With no saved value yet, callers get an empty list rather than null.
        if(savedUploads != null){
            val savedArray = gson.fromJson(savedUploads, Array<AnswerFile>::class.java)
            return savedArray.toMutableList()
        }
        return mutableListOf()
    }

    fun getUpload(localPath : String): AnswerFile? {
        val uploads = getUploads()
        if(uploads.size == 0)
            return null
        for (i in uploads.indices){
            if(uploads[i].localPath == localPath)
                return uploads[i]
        }
        return null
    }

    private fun saveUploads(uploads : MutableList<AnswerFile>) {
        val sharedPref = context.getSharedPreferences(_prefFilename, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        val gson = Gson()
        val json = gson.toJson(uploads.toList())
        editor.putString(_prefKey, json)
        editor.apply()
    }

    fun saveUpload(answerFile: AnswerFile){
        // Deleting first keeps at most one record per path; the list is then re-read so that
        // removal is included.
        if(getUpload(answerFile.localPath) != null){
            deleteUpload(answerFile)
        }
        val uploads = getUploads()
        uploads.add(answerFile)
        saveUploads(uploads)
    }

    fun deleteUpload(answerFile: AnswerFile){
        val uploads = getUploads()
        // Matches on localPath only, so sessionUri of the argument is irrelevant; only the first
        // match is removed.
        val index = uploads.indexOfFirst { it.localPath == answerFile.localPath }
        if(index > -1){
            uploads.removeAt(index)
            saveUploads(uploads)
        }
    }
}
