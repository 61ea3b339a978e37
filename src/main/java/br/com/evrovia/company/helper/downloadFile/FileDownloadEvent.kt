/*
 * Closed set of download outcomes: a progress percentage, the downloaded file's path, or an
 * integer failure code.
 */
package br.com.evrovia.company.helper.downloadFile

sealed class FileDownloadEvent {

    data class Progress(val percentage: Int): FileDownloadEvent()

    data class Success(val downloadedFilePath: String): FileDownloadEvent()

    data class Failure(val failure: Int): FileDownloadEvent()
}
