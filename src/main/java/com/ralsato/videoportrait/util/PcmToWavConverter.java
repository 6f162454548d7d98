/*
 * Turns a raw PCM file into a WAV file by writing a 44-byte header and then copying the samples
 * unchanged. The sample rate, channel count and encoding default to 8000 Hz, stereo and 16-bit,
 * and they feed both the header fields and the byte rate. The copy buffer is sized with
 * AudioRecord.getMinBufferSize for the same settings. WriteInt and WriteShort store header numbers
 * little-endian.
 */
package com.ralsato.videoportrait.util;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PCM转换WAV
 */
public class PcmToWavConverter {
    private int sampleRate=8000;
    private int channelConfig= AudioFormat.CHANNEL_IN_STEREO;
    private int channels=2;
    private int audioFormat=AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Used only as the length of the copy buffer in convertPcmToWav.
     */
    private int bufferSize;

    public PcmToWavConverter() {
        bufferSize= AudioRecord.getMinBufferSize(sampleRate,channelConfig,audioFormat);
    }
    /**
     * channelConfig is used only to size the buffer, while channels goes into the header and byte
     * rate, so the two must describe the same layout.
     */
    public PcmToWavConverter(int sampleRate,int channelConfig,int channels,int audioFormat){
        this.sampleRate=sampleRate;
        this.channelConfig=channelConfig;
        this.channels=channels;
        this.audioFormat=audioFormat;
        bufferSize=AudioRecord.getMinBufferSize(sampleRate,channelConfig,audioFormat);
    }

    private void writeWavHeader(FileOutputStream out, long pcmAudioByteCount, long totalDataLen, long longSampleRate, int channels, long byteRate) throws IOException {
        byte[] header = new byte[44];
        /* RIFF header */
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // The RIFF size counts everything after its own field, which is the PCM byte count plus 36
        // header bytes.
        WriteInt(header, 4, (int) (totalDataLen & 0xffffffffL));
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        /* 'fmt ' chunk */
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        WriteInt(header, 16, 16); // 4 bytes: size of 'fmt ' chunk
        // A format tag of 1 marks uncompressed PCM.
        WriteShort(2, header, 20, 1);
        WriteShort(1, header, 22, channels);
        WriteInt(header, 24, (int) (longSampleRate & 0xffffffffL));
        WriteInt(header, 28, (int) (byteRate & 0xffffffffL));
        // Block align is channels × bytes per sample; bits per sample follow the audio format.
        WriteShort(2, header, 32, channels * bitsPerSample() / 8);
        WriteShort(2, header, 34, bitsPerSample());
        /* data */
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // The data chunk size is the PCM file length, keeping only its low 32 bits.
        WriteInt(header, 40,  (int) (pcmAudioByteCount & 0xffffffffL));
        out.write(header, 0, 44);
    }

    private int bitsPerSample() {
        // Any encoding other than 8-bit is treated as 16 bits per sample.
        return audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /**
     * Stores the low byteLength bytes of the last argument, least significant first. For example,
     * byteLength 2 with value 2 writes 0x02 then 0x00.
     */
    private void WriteShort(int byteLength, byte[] bytes, int index, int channels) {
        int counter = 0;
        for (int i = 0; i < byteLength; i++) {
            bytes[index + counter] = (byte) (channels >> (8 * i) & 0xFF);
            counter++;
        }
    }

    /**
     * Stores a 32-bit value least significant byte first. For example, 32000 (0x7D00) becomes 00
     * 7D 00 00.
     */
    private void WriteInt(byte[] bytes, int index, int channel) {
        for (int i = 0; i < 4; i++) {
            bytes[index + i] = (byte) (channel >> (8 * i) & 0xFF);
        }
    }

    public void convertPcmToWav(String pcmFilePath, String wavFilePath) {
        long totalAudioLen = 0;
        long totalDataLen = 0;
        long longSampleRate = sampleRate;
        // Uses the format's bits per sample. For example, 8000 × 16 × 2 / 8 = 32000 bytes per second.
        long byteRate = sampleRate * bitsPerSample() * channels / 8;
        byte[] data = new byte[bufferSize];
        int bytesread;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(pcmFilePath);
            out = new FileOutputStream(wavFilePath);
            // The size is taken from the channel up front, so the header can be written before the
            // copy without a second pass.
            totalAudioLen = in.getChannel().size(); // Get the size of the PCM data file
            totalDataLen = totalAudioLen + 36;
            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            while ((bytesread = in.read(data)) != -1) {
                out.write(data, 0, bytesread);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // Errors are only printed, so the caller gets no signal and a partly written WAV file
            // may be left behind. Closing again in finally has no effect on streams that are
            // already closed.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
