// Stand-in for the Mp3Recorder library (com.buihha.audiorecorder), which no registry serves.
// Only the members that view.RecordButton and view.SoundLevelThread call. It records mono 16-bit PCM
// from the microphone with android.media.AudioRecord on its own thread and encodes it to MP3 with
// jump3r (de.sciss:jump3r, a pure-Java LAME port from Maven Central), so the file plays in MediaPlayer.
package com.buihha.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone into an MP3 file: setMp3File, then startRecording and stopRecording for each take.
 */
public class Mp3Recorder {

	private static final String TAG = "Mp3Recorder";
	/** Voice rate that every device's microphone offers; MPEG-2 Layer III at this rate. */
	private static final int SAMPLE_RATE = 16000;
	private static final int BIT_RATE_KBPS = 32;

	private File mp3File;
	private volatile boolean recording;
	private volatile double soundDb;
	private Thread worker;

	public void setMp3File(File file) {
		this.mp3File = file;
	}

	/**
	 * Opens the file and the microphone, then captures and encodes on a worker thread until stopRecording.
	 */
	public void startRecording() throws IOException {
		if (recording) {
			return;
		}
		int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (minBuffer <= 0) {
			throw new IOException("microphone does not offer " + SAMPLE_RATE + " Hz mono 16-bit");
		}
		// Room for about half a second, so encoding never lets the microphone buffer overrun.
		int bufferBytes = Math.max(minBuffer, SAMPLE_RATE);
		final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			audioRecord.release();
			throw new IOException("microphone could not be opened");
		}
		final OutputStream out;
		try {
			out = new FileOutputStream(mp3File);
		} catch (IOException e) {
			audioRecord.release();
			throw e;
		}
		audioRecord.startRecording();
		if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			audioRecord.release();
			out.close();
			throw new IOException("microphone did not start recording");
		}
		final short[] pcm = new short[minBuffer / 2];
		recording = true;
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				capture(audioRecord, out, pcm);
			}
		}, TAG);
		worker.start();
	}

	/**
	 * Stops the microphone and waits until the last MP3 frames are in the file.
	 */
	public void stopRecording() {
		recording = false;
		Thread t = worker;
		worker = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		soundDb = 0;
	}

	/**
	 * The level of the last chunk read, 10 * log10 of its RMS amplitude (16-bit full scale is about 45):
	 * quiet rooms read under 20, speech about 26 to 40. 0 when nothing is being recorded.
	 */
	public double getSoundDb() {
		return soundDb;
	}

	private void capture(AudioRecord audioRecord, OutputStream out, short[] pcm) {
		Encoder encoder = new Encoder();
		byte[] mp3 = new byte[(int) (1.25 * pcm.length) + 7200];
		try {
			while (recording) {
				int read = audioRecord.read(pcm, 0, pcm.length);
				if (read < 0) {
					// The microphone was taken away or failed: end the take with what is recorded.
					Log.e(TAG, "AudioRecord.read returned " + read);
					break;
				}
				if (read == 0) {
					continue;
				}
				soundDb = level(pcm, read);
				int n = encoder.encode(pcm, read, mp3);
				if (n > 0) {
					out.write(mp3, 0, n);
				}
			}
			int n = encoder.flush(mp3);
			if (n > 0) {
				out.write(mp3, 0, n);
			}
		} catch (IOException e) {
			Log.e(TAG, "writing " + mp3File, e);
		} finally {
			audioRecord.stop();
			audioRecord.release();
			try {
				out.close();
			} catch (IOException e) {
				Log.e(TAG, "closing " + mp3File, e);
			}
			soundDb = 0;
			recording = false;
		}
	}

	private static double level(short[] pcm, int count) {
		double sum = 0;
		for (int i = 0; i < count; i++) {
			sum += (double) pcm[i] * pcm[i];
		}
		double rms = Math.sqrt(sum / count);
		// Digital silence reads as 0, the same as "no reading".
		return rms < 1 ? 0 : 10 * Math.log10(rms);
	}

	/** One jump3r LAME encoder set up for mono 16-bit input at SAMPLE_RATE, constant bit rate. */
	private static final class Encoder {
		private final Lame lame = new Lame();
		private final LameGlobalFlags flags;
		private int[] samples = new int[0];

		Encoder() {
			GainAnalysis ga = new GainAnalysis();
			BitStream bs = new BitStream();
			Presets presets = new Presets();
			QuantizePVT qupvt = new QuantizePVT();
			Quantize qu = new Quantize();
			VBRTag vbr = new VBRTag();
			Version ver = new Version();
			ID3Tag id3 = new ID3Tag();
			Reservoir rv = new Reservoir();
			Takehiro tak = new Takehiro();
			Parse parse = new Parse();
			MPGLib mpg = new MPGLib();
			Interface intf = new Interface();
			Common common = new Common();
			lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
			bs.setModules(ga, mpg, ver, vbr);
			id3.setModules(bs, ver);
			presets.setModules(lame);
			qu.setModules(bs, rv, qupvt, tak);
			qupvt.setModules(tak, rv, lame.enc.psy);
			rv.setModules(bs);
			tak.setModules(qupvt);
			vbr.setModules(lame, bs, ver);
			new GetAudio().setModules(parse, mpg);
			parse.setModules(ver, id3, presets);
			mpg.setModules(intf, common);
			intf.setModules(vbr, common);

			flags = lame.lame_init();
			flags.num_channels = 1;
			flags.in_samplerate = SAMPLE_RATE;
			flags.out_samplerate = SAMPLE_RATE;
			flags.mode = MPEGMode.MONO;
			flags.brate = BIT_RATE_KBPS;
			flags.quality = 5;
			// The file is written as a stream, so there is no going back to fill in a Xing/Info header.
			flags.bWriteVbrTag = false;
			flags.write_id3tag_automatic = false;
			id3.id3tag_init(flags);
			flags.write_id3tag_automatic = false;
			lame.lame_init_params(flags);
		}

		int encode(short[] pcm, int count, byte[] out) {
			if (samples.length < count) {
				samples = new int[count];
			}
			for (int i = 0; i < count; i++) {
				// LAME's int input is full-scale 32-bit.
				samples[i] = pcm[i] << 16;
			}
			return lame.lame_encode_buffer_int(flags, samples, samples, count, out, 0, out.length);
		}

		int flush(byte[] out) {
			int n = lame.lame_encode_flush(flags, out, 0, out.length);
			lame.lame_close(flags);
			return n;
		}
	}
}
