/*
 * Shows an incoming service offer as a dialog that taps outside cannot close, with a live
 * countdown, a repeating vibration and a looping notification sound. A caller builds the launch
 * Intent with newIntent, which stores the offer as Gson JSON under EXTRA_OBJECT. onCreate parses
 * that JSON back, fills the view and starts the timer, the vibration and the sound. Accepting
 * returns RESULT_OK with the offer id under EXTRA_ID, while cancelling or the countdown running
 * out finishes with no result. onDestroy stops the timer, vibration and player that these steps
 * started.
 */
package br.com.evrovia.company.activities.dialog

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.LinearLayout

import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.databinding.ActivityCreateServiceBinding
import br.com.evrovia.company.pojo.firebase.DataSolicitation
import br.com.evrovia.company.pojo.firebase.DataSolicitationOffer
import br.com.evrovia.company.utils.SOLICITATION_OFFER_VIBRATION_PATTERN

import com.google.gson.Gson

import java.util.Date
import java.util.concurrent.TimeUnit

class ServiceOfferDialogActivity : ActivityBase() {
    private var countDownTimer: CountDownTimer? = null
    lateinit var binding: ActivityCreateServiceBinding
    private lateinit var vibrator: Vibrator
    private var player: MediaPlayer? = null

    lateinit var dataSolicitationOffer: DataSolicitationOffer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreateServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowConstraints()

        val objectString = intent.getStringExtra(EXTRA_OBJECT)
        // Expects the JSON form written by newIntent.
        dataSolicitationOffer = Gson().fromJson(objectString, DataSolicitationOffer::class.java)
        setupObject(dataSolicitationOffer)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        setVibrate()
        playRingtone()
    }

    private fun setVibrate() {
        if (vibrator.hasVibrator()) {
            val waveform = SOLICITATION_OFFER_VIBRATION_PATTERN
            // Repeat index 5 makes the waveform loop from its sixth entry until vibrator.cancel in
            // onDestroy, so the pattern needs more than five entries.
            val vibrationEffect = VibrationEffect.createWaveform(waveform, 5)
            vibrator.vibrate(vibrationEffect)
        }
    }

    private fun playRingtone() {
        val ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        if (ringtone != null) {
            player = MediaPlayer.create(this, ringtone)
            // Playback starts 2.5 s after the dialog opens and loops until onDestroy stops it;
            // create may return null, which the safe calls skip.
            Handler().postDelayed({
                player?.isLooping = true
                player?.start()
            }, 2500)
        }
    }

    private fun setupObject(offer: DataSolicitationOffer) {
        val dataSolicitation: DataSolicitation? = offer.solicitation
        // Remaining seconds, with the offer fields in Unix seconds: sent at 1000 and expiring in
        // 30, read at 1010, leaves 20.
        val countdownTimeInSeconds: Long =
            offer.offer_sent_at + offer.offer_expire_in - Date().time / 1000
        // Zero or less means the offer has already expired, so the dialog is closed.
        if (countdownTimeInSeconds <= 0) {
            finish()
        }

        initCountDown(countdownTimeInSeconds)

        binding.dialogCreateServiceDistance.text = getTextDefault(offer.distance)
        binding.dialogCreateServiceTypeService.text = dataSolicitation?.getTypeServiceDescription()
        binding.dialogCreateServiceServiceDescription.text =
            getTextDefault(dataSolicitation?.description)
        binding.dialogCreateServiceObservation.text = getTextDefault(dataSolicitation?.description)

        binding.createServiceAccept.setOnClickListener {
            // The caller gets only the offer id back.
            val result = Intent().apply {
                putExtra(EXTRA_ID, offer.id)
            }
            setResult(RESULT_OK, result)
            finish()
        }

        binding.createServiceCancel.setOnClickListener {
            finish()
        }
    }

    private fun initCountDown(time: Long) {
        val millisecondsInSeconds: Long =
            TimeUnit.SECONDS.toMillis(time)

        countDownTimer = object : CountDownTimer(millisecondsInSeconds, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // The conversion truncates, so 1999 ms left shows as 1 s.
                val timeRemaining: Long =
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                // With 125 s left, minutes = 2 and seconds = 5: minutes and seconds within the
                // current hour.
                val minutes: Long = timeRemaining % SECONDS_PER_HOUR / SECONDS_PER_MINUTE
                val seconds: Long = timeRemaining % SECONDS_PER_MINUTE
                binding.dialogCreateServiceTimeExpiration.text =
                    getString(R.string.solicitationTime, minutes, seconds)
            }

            override fun onFinish() {
                // Expiry closes the dialog with no result set.
                finish()
            }
        }
        countDownTimer?.start()
    }

    private fun setWindowConstraints() {
        // Only the buttons or the countdown end the dialog; the window spans the screen width and
        // wraps its height.
        setFinishOnTouchOutside(false)
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps its onFinish from running after destruction, and cancelling
        // the vibrator ends the repeating waveform.
        countDownTimer?.cancel()
        vibrator.cancel()
        this.player?.stop()
        this.player?.release()
        // The delayed start skips a released player.
        this.player = null
    }

    companion object {
        /**
         * Tick period in milliseconds, giving one label update per second.
         */
        private const val countDownInterval = 1000L

        private const val SECONDS_PER_HOUR = 3600L
        private const val SECONDS_PER_MINUTE = 60L

        const val EXTRA_OBJECT = "EXTRA_OBJECT"

        const val EXTRA_ID = "EXTRA_ID"

        /**
         * Counterpart of the parsing in onCreate; the offer travels as a JSON string under
         * EXTRA_OBJECT.
         */
        fun newIntent(context: Context, dataSolicitationOffer: DataSolicitationOffer): Intent {
            val intent = Intent(context, ServiceOfferDialogActivity::class.java)
            intent.putExtra(EXTRA_OBJECT, Gson().toJson(dataSolicitationOffer))
            return intent
        }
    }
}
