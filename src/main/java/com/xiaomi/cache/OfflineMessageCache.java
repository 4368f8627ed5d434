/*
 * Buffers analytics records in memory, writes them to numbered cache files, and later uploads and
 * deletes those files. enqueue groups records under their event type in a shared map, and flushAll
 * drains that map through flushBatch and writeBatch. writeBatch appends length-prefixed records
 * that encodeString may encrypt, and readRecords parses them back through decodeToString. Writer
 * and reader each hold an exclusive FileChannel lock on a file named from the cache path, so
 * appends and reads of one path do not overlap across processes. setMessageMap must be called
 * before enqueue or flushAll do anything.
 */
package com.xiaomi.cache;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;
import com.xiaomi.push.ByteIntConverter;
import com.xiaomi.push.ByteStringUtil;
import com.xiaomi.push.CipherUtil;
import com.xiaomi.push.ClientInfo;
import com.xiaomi.push.FileUtil;
import com.xiaomi.stats.BaseRecord;
import com.xiaomi.stats.ExtraRecord;
import com.xiaomi.upload.UploadManager;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class OfflineMessageCache implements MessageCacheStore {
	protected Context	context;

	/**
	 * Keyed by toKey of each record; filled by enqueue and emptied by flushAll.
	 */
	private HashMap<String, ArrayList<BaseRecord>> messageMap;

	public OfflineMessageCache(Context context) {
		setContext(context);
	}

	/**
	 * The event type as a string is both the map key and the file-name prefix, so one type shares
	 * one series of cache files.
	 */
	public static String toKey(BaseRecord record) {
		return String.valueOf(record.eventType);
	}

	@Override
	public void setMessageMap(HashMap<String, ArrayList<BaseRecord>> messageMap) {
		this.messageMap = messageMap;
	}

	/**
	 * Release runs before closing the file because the lock belongs to its channel; a null or
	 * already released lock is skipped.
	 */
	private void closeLocked(RandomAccessFile raf, FileLock lock) {
		if (lock != null && lock.isValid()) {
			try {
				lock.release();
			} catch (IOException e) {
				Logger2.error(e);
			}
		}
		FileUtil.closeQuietly(raf);
	}

	/**
	 * Sends a single event with code 5001 that carries the file name and formatted size, uploading
	 * it at once instead of caching it.
	 */
	private void reportEvent(String fileName, String fileSize) {
		ExtraRecord record = UploadManager.getInstance(context)
				.newEvent(
						5001,
						StringUnscrambler
								._se_v1(
										"")
										.intern()
										+ fileName
										+ StringUnscrambler
												._se_v1(
														"")
												.intern() + fileSize);
		ArrayList<String> messages = new ArrayList<String>();
		messages.add(record.toJsonString());
		sendMessages(messages);
	}

	// Each record is stored as: magic int, length int, payload bytes.
	private List<String> readRecords(String fileName) {
		// Parsing stops at the first short read, wrong marker or out-of-range length, but records
		// read before it are still returned.
		ArrayList<String> list = new ArrayList<String>();
		FileInputStream fis = null;
		byte[] header = new byte[4];
		byte[] length = new byte[4];
		try {
			fis = new FileInputStream(new File(fileName));
			while (true) {
				int r = fis.read(header);
				if (r == -1) {
					break;
				}

				if (r != 4) {
					Logger2.logError(StringUnscrambler._se_v1("").intern());
					break;
				}

				int headerCode = ByteIntConverter.toInt(header);
				// Every record must start with the same marker int that writeBatch writes.
				if (headerCode != -573785174) {
					Logger2.logError(StringUnscrambler._se_v1("").intern());
					break;
				}

				r = fis.read(length);
				if (r == -1) {
					break;
				}
				if (r != 4) {
					Logger2.logError(StringUnscrambler._se_v1("").intern());
					break;
				}
				int messageLength = ByteIntConverter.toInt(length);
				// Lengths from 1 to 4096 inclusive are accepted, matching the limit writeBatch
				// enforces.
				if (messageLength < 1 || messageLength > 4096) {
					Logger2.logError(StringUnscrambler._se_v1("").intern());
					break;
				}

				byte[] mesData = new byte[messageLength];
				r = fis.read(mesData);
				if (r != messageLength) {
					Logger2.logError(StringUnscrambler._se_v1("").intern());
					break;
				}
				String s = decodeToString(mesData);
				// Records that fail to decode yield null and are dropped without ending the loop.
				if (!TextUtils.isEmpty(s)) {
					list.add(s);
				}
			}
		} catch (Exception e) {
			Logger2.error(e);
		} finally {
			FileUtil.closeQuietly((Closeable) fis);
		}
		return list;
	}

	public String decodeToString(byte[] mes) {

		if (mes == null || mes.length < 1) {
			return null;
		}
		// Plain bytes are used when the upload config is disabled, so a file decodes only if it is
		// read with the same setting it was written with.
		if (!UploadManager.getInstance(context).getConfig().isEnabled()) {
			return ByteStringUtil.bytesToString(mes);
		}

		String key = ClientInfo.getEncryptKey(context);
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		byte[] keyData = ClientInfo.decodeKey(key);
		if (keyData == null || keyData.length <= 0) {
			return null;
		}

		try {
			// Reverses encodeString: decrypt first, then Base64-decode the result.
			byte[] clearBytes = CipherUtil.decrypt(keyData, mes);
			byte[] bytes = Base64.decode(clearBytes, Base64.NO_WRAP);
			return ByteStringUtil.bytesToString(bytes);
		} catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException
				| InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
			Logger2.error(e);
		}
		return null;
	}

	@Override
	public void processCacheFiles() {
		Context context = this.context;
		String app =
				StringUnscrambler
				._se_v1("")
				.intern();
		String dir =
				StringUnscrambler
				._se_v1("")
				.intern();
		// Files are moved into the working directory first, so the listing includes anything moved
		// there.
		ClientInfo.moveFiles(context, app, dir);
		File[] list = ClientInfo.listFiles(context, dir);
		if(list == null) {
			return;
		}
		if(list.length <= 0) {
			return;
		}
		File lockedFile = null;
		RandomAccessFile raf = null;
		FileLock lock = null;
		
		// A null entry releases any lock still held and deletes the last lock file before moving
		// on.
		for(File f : list) {
			if(f == null) {
				closeLocked(raf, lock);
				if(lockedFile == null) {
					continue;
				}
				lockedFile.delete();
				continue;
			}
			
			try {
				// Files larger than 5 * 1024 * 1024 = 5,242,880 bytes are reported and deleted
				// without being read.
				if(f.length() > 5 * 1024 * 1024) {
					Logger2.logError(StringUnscrambler._se_v1("").intern() + f.getName() 
							+ StringUnscrambler
							._se_v1("").intern()
							+ f.length());
					reportEvent(f.getName(), Formatter.formatFileSize(context, f.length()));
					f.delete();
					continue;
				}
				String fileName = f.getAbsolutePath();
				lockedFile = new File(fileName + StringUnscrambler._se_v1("").intern());
				FileUtil.createFile(lockedFile);

				raf = new RandomAccessFile(lockedFile,
						StringUnscrambler
						._se_v1("").intern());
				FileChannel fc = raf.getChannel();
				lock = fc.lock();
				List<String> records = readRecords(fileName);
				sendMessages(records);
				// The cache file is deleted only after reading and uploading return without an
				// exception; otherwise it stays for a later pass.
				f.delete();
			} catch (Exception e) {
				Logger2.error(e);
			} finally {
				closeLocked(raf, lock);
				if(lockedFile != null) {
					lockedFile.delete();
				}
			}
		}

	}

	public void sendMessages(List<String> messages) {
		ClientInfo.upload(context, messages);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * A batch whose first element is null is rejected as a whole.
	 */
	public void flushBatch(BaseRecord[] messages) {
		if(messages == null || messages.length == 0 || messages[0] == null) {
			Logger2.logError(StringUnscrambler._se_v1("").intern());
			return;
		}
		BaseRecord[] leftData = messages ;
		// Each pass writes until the current file stops being writable and returns the rest, which
		// the next pass sends to another numbered file.
		do {
			leftData = writeBatch(leftData);
		}while(leftData != null && leftData.length > 0 && leftData[0] != null);
	}

	/**
	 * Returns the records that were not written, or null once the batch is done, no cache path
	 * exists, or an exception occurs.
	 */
	private BaseRecord[] writeBatch(BaseRecord[] messages) {
		String cacheFile = getCachePath(messages[0]);
		if (TextUtils.isEmpty(cacheFile)) {
			return null;
		}
		FileChannel fc = null;
		RandomAccessFile raf = null;
		FileLock lock = null;
		BufferedOutputStream dos = null;
		try {
			File lockedFile = new File(cacheFile+StringUnscrambler._se_v1("").intern());
			FileUtil.createFile(lockedFile);

			raf = new RandomAccessFile(lockedFile, StringUnscrambler
					._se_v1("").intern());
			fc = raf.getChannel();
			lock = fc.lock();
			File file = new File(cacheFile);
			dos = new BufferedOutputStream(new FileOutputStream(file, true));
			int messageCount = 0;
			for (BaseRecord record : messages) {

				if (record == null) {
					continue;
				}
				byte[] mes = encodeString(record.toJsonString());

				// Encoded records that are missing or exceed 4096 bytes are skipped, so
				// readRecords never sees a length it would reject.
				if (mes == null || mes.length < 1 || mes.length > 4096) {
					Logger2.logError(StringUnscrambler._se_v1("").intern());
					continue;
				}
				// The current file is full: hand the rest back to be written elsewhere.
				if (!ClientInfo.isFileWritable(context, cacheFile)) {
					int residue = messages.length - messageCount;
					BaseRecord[] residueArr = new BaseRecord[residue];
					System.arraycopy(messages, messageCount, residueArr, 0,
							residue);
					return residueArr;
				}
				// Record layout is the marker int, the length int, then the encoded bytes;
				// flushing after each record keeps whole records on disk.
				dos.write(ByteIntConverter.toBytes(-573785174));
				dos.write(ByteIntConverter.toBytes(mes.length));
				dos.write(mes);
				dos.flush();
				messageCount++;
			}
		} catch (Exception e) {
			Logger2.error(
					StringUnscrambler._se_v1("").intern(),
					e);
		} finally {
			FileUtil.closeQuietly(dos);
			closeLocked(raf, lock);
		}

		return null;
	}

	/**
	 * Tries the suffixes 0 to 99 after the event-type key and returns the first path ClientInfo
	 * reports as writable; for event type 7 the candidates are 70, 71, up to 799.
	 */
	private String getCachePath(BaseRecord record) {
		File externalDir = context.getExternalFilesDir(StringUnscrambler
				._se_v1("").intern());
		String subPath = toKey(record);
		if (externalDir == null) {
			return null;
		}
		String fileName = externalDir.getAbsolutePath() + File.separator + subPath;
		for (int i = 0; i < 100; i++) {
			String path = fileName + i;
			if (ClientInfo.isFileWritable(context, path)) {
				return path;
			}
		}
		return null;
	}

	public byte[] encodeString(String mes) {
		if (TextUtils.isEmpty(mes)) {
			return null;
		}
		if (!UploadManager.getInstance(context).getConfig().isEnabled()) {
			return ByteStringUtil.stringToBytes(mes);
		}

		String key = ClientInfo.getEncryptKey(context);
		byte[] messages = ByteStringUtil.stringToBytes(mes);
		// Messages that encode to a single byte or less are refused when encryption is on.
		if (TextUtils.isEmpty(key) || messages == null || messages.length <= 1) {
			return null;
		}
		byte[] keyData = ClientInfo.decodeKey(key);
		try {
			if (keyData != null && keyData.length > 1) {
				// Base64 is applied before encryption, the opposite order of decodeToString.
				byte[] encData = Base64.encode(messages, Base64.NO_WRAP);
				byte[] cryptedBytes = CipherUtil.encrypt(keyData, encData);
				return cryptedBytes;
			}
		} catch (Exception e) {
			Logger2.error(e);
		}
		return null;
	}

	@Override
	public void flushAll() {
		if(messageMap == null) {
			return;
		}
		if (messageMap.size() > 0) {
			// Each non-empty list is copied into an array and written as its own batch.
			for (String id : messageMap.keySet()) {
				ArrayList<BaseRecord> list = messageMap.get(id);
				if (list != null && list.size() > 0) {
					BaseRecord[] mess = new BaseRecord[list.size()];
					list.toArray(mess);
					flushBatch(mess);
				}
			}
		}
		// The map is cleared even when some records were not written, so they are not retried.
		messageMap.clear();
	}

	@Override
	public void enqueue(BaseRecord record) {
		// Only ExtraRecord instances are buffered; other records are ignored.
		if(!(record instanceof ExtraRecord)) {
			return;
		}
		if(messageMap == null) {
			return;
		}
		ExtraRecord extra = (ExtraRecord) record;
		String key = toKey(extra);
		ArrayList<BaseRecord> list = messageMap.get(key);
		if (list == null) {
			list = new ArrayList<BaseRecord>();
		}
		list.add(extra);
		// Putting the list back stores it when it was just created; for an existing list it
		// changes nothing.
		messageMap.put(key, list);
	}
}
