/*
 * Stores Java-serialized objects in files and reads them back, and chooses a root directory:
 * external storage when it is mounted, otherwise the app's internal files directory. Every save
 * and read first passes its path through createFile, which makes a missing file (and, in the
 * two-argument form, missing directories). So reading an absent file creates it empty and returns
 * null. All save and read methods catch their exceptions and return quietly, and reads show
 * failure only as a null result.
 */
package com.garlelio.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件读写工具类
 * 
 */
public class FileUtil {
	
	/**
	 * 判断SDCard是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
	 * @return
	 */
	public static boolean isExistSdcard(){
		boolean _exist = false;
		String sdcard = Environment.getExternalStorageState();
		// Only the MEDIA_MOUNTED state counts; read-only mounts and every other state give false.
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			_exist = true;
		}		
		return _exist;
	}
	
	public static String getRootFileDir(Context ctx){
		// ctx is only used when external storage is not mounted, because the conditional evaluates
		// getFilesDir only in that branch.
		File _root = isExistSdcard() ? Environment.getExternalStorageDirectory() : ctx.getFilesDir();
		return _root.getAbsolutePath();
	}

	/**
	 * 保存对象
	 * @param ser
	 * @param filename
	 */
	public static void saveSerializableObject(Object ser, String filename) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// createFile makes an empty file at filename if none exists; the write runs only if
			// the file is there afterwards, and any exception ends the method without telling the
			// caller.
			File _f = createFile(filename);

			if(_f != null && _f.exists()){
				fos = new FileOutputStream(filename);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(ser);
				oos.flush();
			}
		} catch (Exception e) {
        } finally {
                try {
                	if(fos != null){
                        fos.close();
                	}
                } catch (IOException e) {
                }
        }
	}
	/**
	 * 保存对象
	 * @param ser
	 * @param filepath
	 * @param filename
	 */
	public static void saveSerializableObject(Object ser, String filepath, String filename) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// The directory is created as needed before the file, and the stream opens on the
			// resolved File rather than on a path string.
			File _f = createFile(filepath, filename);
			if(_f != null && _f.exists()){
				fos = new FileOutputStream(_f);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(ser);
				oos.flush();
			}
		} catch (Exception e) {
        } finally {
                try {
                	if(fos != null){
                        fos.close();
                	}
                } catch (IOException e) {
                }
        }
	}

    /**
     * 获取对象
     * @param filename
     * @return
     */
    public static Object readSerializableObject(String filename) {
            Object _ser = null;
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
            	// Asking for a missing file creates it empty, and the zero-length check then makes
            	// the method return null; a failed deserialization also yields null, since its
            	// exception is caught.
            	File _f = createFile(filename);
            	if(_f != null && _f.exists() && _f.length()!=0){
            		fis = new FileInputStream(filename);
                    ois = new ObjectInputStream(fis);
                    _ser = ois.readObject();
            	}
            } catch (Exception e) {
            } finally {
                    try {
                        if (fis != null) {
                        	fis.close();
                        }
                    } catch (IOException e) {
                    }
            }
            return _ser;
    } 

    /**
     * 获取对象
     * @param filepath
     * @param filename
     * @return
     */
    public static Object readSerializableObject(String filepath, String filename) {
            Object _ser = null;
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
            	File _f = createFile(filepath, filename);
            	// Works like the single-path read, but also creates the folder when it is absent,
            	// so a read can leave new empty directories behind.
            	if(_f != null && _f.exists() && _f.length()!=0){
            		fis = new FileInputStream(_f);
                    ois = new ObjectInputStream(fis);
                    _ser = ois.readObject();            		
            	}
            } catch (Exception e) {
            } finally {
                try {
                    if (fis != null) {
                    	fis.close();
                    }
                } catch (IOException e) {
                }
            }
            return _ser;
    } 
		
	/**
	 * 根据指定的文件路径获取文件，若路径不存在，则创建它
	 * @param filepath
	 * @param filename
	 * @return
	 */
	public static File createFile(String filepath, String filename) {
		File file = null;
		try {
			File dir = new File(filepath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = new File(dir, filename);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		// file is non-null once the constructor has run, even if creation failed, which is why
		// callers also test exists().
		return file;
	}

	/**
	 * 根据指定的特定文件路径获取文件
	 * @param path
	 * @return
	 */
	public static File createFile(String path) {
		File file = null;
		try {
				file = new File(path);
				if (!file.exists()) {
					file.createNewFile();
				}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return file;
	}
	
}
