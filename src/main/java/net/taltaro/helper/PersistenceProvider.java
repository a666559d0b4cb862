/*
 * Reads and writes byte arrays either in the app's directory on external storage or in its
 * internal files directory, and returns cached results through a stack of Callback2 objects.
 * initStorage, run by every constructor, resolves the external directories and records whether
 * external media is readable and writable, and the read, write and freshness helpers consult those
 * flags. As a BackgroundTask, doInBackground either writes defaultData or reads the cached copy
 * into cachedData, and finish pops the top callback and passes it an event built from cachedData,
 * currentName, settings and requestCode.
 */
package net.taltaro.helper;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

/**
 * A convenient helper to read files from disk and starting the asynchronous
 * retrieval of updated data
 * 
 * 
 */
public class PersistenceProvider extends BackgroundTask {
    
        /**
         * Both point under Android/data/<package> on external storage; dataDir, the files folder
         * there, is the base for every external path, and databaseDir is the matching databases
         * folder.
         */
        File dataDir;
        File databaseDir;
	/**
	 * finish pops the top Callback2 from this stack and passes the shortened stack along, so each
	 * finish consumes exactly one callback.
	 */
	private Stack callbackStack;
	private Context context;
	private Stack responseStack;
	/**
	 * Filled by startTask and read by finish; a null or empty value makes finish report without
	 * data.
	 */
	private byte[] cachedData;
	/**
	 * Logical name given at construction; the cache entry itself is stored under the name
	 * AppHelper.md5 derives from it.
	 */
	private String fileName = new String();
	/**
	 * Set by every read and write helper to the name it last used; finish reports it as the event
	 * text, so it can differ from fileName.
	 */
	private String currentName = new String();
	/**
	 * When non-null, doInBackground writes it instead of reading the cache.
	 */
	private byte[] defaultData = null;
	/**
	 * Travels to the callback as the event status code; it stays -1 when the context-only
	 * constructor is used.
	 */
	private int requestCode = -1;
	
	/**
	 * Set only by initStorage from the media state at construction, so later mounts or unmounts
	 * are not reflected.
	 */
	boolean externalReadable = false;
	boolean externalWritable = false;
	
	/**
	 * QueryParams(0) stands for no data; startTask and saveDefaultData replace it with
	 * QueryParams(200) on success, and finish forwards whichever value is current.
	 */
	private QueryParams settings = new QueryParams(0);
	
	/**
	 * Initializes a new instance of the persistence provider
	 * @param context
	 * The context the provider is operating in
	 */
	public PersistenceProvider(Context context){
		// Leaves both stacks null and fileName empty; finish with a null callbackStack delivers
		// nothing.
		this.context = context;
                initStorage();
	}
	

	/**
	 * Initializes a new instance of the persistence provider
	 * @param context
	 * The context the provider is operating in
	 * @param callbackStack
	 * The callback stack to execute the next operation on 
	 * @param responseStack
	 * The response stack to be passed to the next operation
	 * @param fullPathWithFileName
	 * The full storage location and name of the file to be processed
	 * @param requestCode
	 * The request code allocated for the data returned
	 */
	public PersistenceProvider(Context context, Stack callbackStack, Stack responseStack, String fullPathWithFileName, int requestCode){
		this.context = context;
		this.setResponseStack(responseStack);
		this.setCallbackStack(callbackStack);
		this.fileName = fullPathWithFileName;
		this.currentName = fullPathWithFileName;
		this.requestCode = requestCode;
                initStorage();
	}
	
	/**
	 * Initializes a new instance of the persistence provider
	 * @param context
	 * The context the provider is operating in
	 * @param callbackStack
	 * The callback stack to execute the next operation on 
	 * @param responseStack
	 * The response stack to be passed to the next operation
	 * @param fullPathWithFileName
	 * The full storage location and name of the file to be processed
	 * @param requestCode
	 * The request code allocated for the data returned
	 * @param defaultString
	 * Optional string that will be saved to disk as default data
	 */
	public PersistenceProvider(Context context, Stack callbackStack, Stack responseStack, String fullPathWithFileName, int requestCode, String defaultString){
		this(context, callbackStack, responseStack, fullPathWithFileName, requestCode);
		// Encodes the string as UTF-8; if that fails, including for a null defaultString, the
		// error is logged, defaultData stays null, and doInBackground reads the cache instead.
		try {
			defaultData = defaultString.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			DiagnosticLog.log(2, ex.getMessage(), "PeristenceProvider.PersistenceProvider()");
		}
                catch(Throwable t){
                    // Catching Throwable also covers an OutOfMemoryError from a very large string,
                    // which gets its own log text because such errors may carry no message.
                    if(t.getMessage()==null){
                        if(t instanceof OutOfMemoryError){
                            DiagnosticLog.log(1, "OutOfMemoryException", "PersistenceProvider.ctor()");
                        }
                        else{
                           DiagnosticLog.log(1, "unknown Exception", "PersistenceProvider.ctor()");
                        }
                    }
                    else{
                        DiagnosticLog.log(1, t.getMessage(), "PersistenceProvider.ctor()");
                    }
                    
                }
	}
	
	/**
	 * Initializes a new instance of the persistence provider
	 * @param context
	 * The context the provider is operating in
	 * @param callbackStack
	 * The callback stack to execute the next operation on 
	 * @param responseStack
	 * The response stack to be passed to the next operation
	 * @param fullPathWithFileName
	 * The full storage location and name of the file to be processed
	 * @param requestCode
	 * The request code allocated for the data returned
	 * @param defaultData
	 * Data that will be saved to disk as default data
	 */
	public PersistenceProvider(Context context, Stack callbackStack, Stack responseStack, String fullPathWithFileName, int requestCode, byte[] defaultData){
		this(context, callbackStack, responseStack, fullPathWithFileName, requestCode);
		// Replaces whatever the delegated constructor left; a null array here means doInBackground
		// reads instead of writing.
		this.defaultData = defaultData;
	}
	
        /**
         * Maps the external storage state to the two flags: mounted gives read and write, mounted
         * read-only gives read only, and anything else gives neither. The paths are built even
         * when the media is absent, so dataDir is never null after construction.
         */
        private void initStorage(){
              String state = null;
              dataDir = new File(Environment.getExternalStorageDirectory().getPath() 
                        + File.separator + "Android" + File.separator + "data"
                        + File.separator + context.getPackageName()
                        + File.separator + "files" + File.separator);
              databaseDir = new File(Environment.getExternalStorageDirectory().getPath() 
                        + File.separator + "Android" + File.separator + "data"
                        + File.separator + context.getPackageName()
                        + File.separator + "databases" + File.separator);
              state = Environment.getExternalStorageState();
              if(Environment.MEDIA_MOUNTED.equals(state)){
                  externalReadable = externalWritable = true;
              }
              else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
                  externalReadable = true;
                  externalWritable = false;
              }
              else{
                  externalReadable = externalWritable = false;
              }
        }
        
	public void setResponseStack(Stack responseStack){
		this.responseStack = responseStack;
	}
      
        /**
         * A freshTimeInMillis of zero or less makes any existing file fresh. With a positive
         * value, an older file is deleted and reported stale: for example, freshTime 60000 and a
         * file modified 90000 ms ago gives diff 90000 > 60000, so the file is removed and false is
         * returned.
         */
        protected boolean isFreshExternal(String fullPathWithFileName, long freshTimeInMillis){
          boolean returnValue = false;
              File f = new File(dataDir.getPath() 
                        + File.separator + fullPathWithFileName);
                      if(f.exists()){
                                long diff = System.currentTimeMillis() - f.lastModified();
                                if(freshTimeInMillis > 0 && diff > freshTimeInMillis){
                                        f.delete();
                                        returnValue = false;
                                }
                                else{
                                        returnValue = true;
                                }
                        }
                        else{
                                returnValue = false;
                        }
          return returnValue;
        }
        
        /**
         * Writes only when external media is both readable and writable and the free space
         * reported by StorageInfo is at least the buffer length; otherwise it returns false
         * without opening any file.
         */
        protected boolean writeExternal(String fullPathWithFileName, byte[] writeBuffer){
            FileOutputStream fos = null;
            OutputStream outputStream = null;
            BufferedOutputStream bos = null;
            boolean returnValue = false;
            this.currentName = fullPathWithFileName;
            
            if(externalReadable && externalWritable){
              long realSpace = StorageInfo.getExternalAvailableBytes();
              DiagnosticLog.log(3, "Free external space: " + StorageInfo.formatBytes(realSpace), "PersistenceProvider");
              if(realSpace >= writeBuffer.length){
                // Creating the directory for the first time also places an empty .nomedia file in
                // it; a failure to create that file is printed and the write goes on.
                if (!dataDir.exists()){
                        dataDir.mkdirs();
                        File f = new File(dataDir.getPath() 
                              + File.separator + ".nomedia");
                        try {
                                f.createNewFile();
                        } 
                        catch (IOException e) {
                                e.printStackTrace();
                        }
                }
                File outputFile = new File(dataDir.getPath() 
                        + File.separator + fullPathWithFileName);
                try{
                      // The target file is truncated and rewritten in full; true is set before the
                      // flush and close, and a failure there turns the result back to false.
                      fos = new FileOutputStream(outputFile.toString());
                      outputStream = fos;
                      bos = new BufferedOutputStream(fos,1024);
                      bos.write(writeBuffer, 0, writeBuffer.length);
                      returnValue = true;

                }
                catch (Throwable e) {
                    e.printStackTrace();
                    returnValue = false;
              }
              finally{
                      try{
                              bos.flush();
                              bos.close();
                              ((FileOutputStream) outputStream).close();
                      }
                      catch(Throwable t){
                          t.printStackTrace();
                          returnValue = false;
                      }
              }

          } 
          else{
            returnValue = false;
          }
        }
        else{
          //Either external media is not readable or writable
          returnValue = false;
        }
        return returnValue;
       }
        
        /**
         * Reads the whole file from the app's internal files directory into one array sized from
         * File.length(). A missing or zero-length file yields null, as does any Throwable, so
         * callers treat null as no data.
         */
        protected byte[] readInternal(String fullPathWithFileName){
		BufferedInputStream bis = null;
                this.currentName = fullPathWithFileName;
		FileInputStream fis = null;
		File f = null;
		byte[] returnBuffer = null;

                f = new File(context.getFilesDir().getAbsolutePath() 
                        + File.separator + fullPathWithFileName);
		
		try{
			if (!f.exists()){
				//Prevent NPEs
				return null;
			}
			else{
				fis = new FileInputStream(f);
				
			}
			
			bis = new BufferedInputStream(fis,1024);
			int fileSize = (int)f.length();
			
			if(fileSize > 0){
				returnBuffer = new byte[fileSize];
				int offset = 0;
				
				int numRead = 0;
				
				// read may return fewer bytes than requested, so the loop repeats until the array
				// is full or end of stream is reported.
				while (offset != fileSize && numRead != -1) {
					numRead = bis.read(returnBuffer, offset, fileSize - offset);
					offset += numRead; 
				}
				
				return returnBuffer;
				
			}
			
			return null;
			
		}
		catch (Throwable ex2){
			ex2.printStackTrace();
			return null;
		}
		finally{
			try{
				if(fis != null)
					fis.close();
				if(bis != null)
					bis.close();
				
			}
			catch(Throwable ex){
				ex.printStackTrace();
			}
		}
        }
        
	/**
	 * Saves the default data if present, otherwise reads the cached data
	 */
	@Override
	public void doInBackground() {
                // The event args returned by either call are discarded; only the state they leave
                // in settings and cachedData reaches finish.
                if(defaultData != null){
                      saveDefaultData();
                }
                else{
                  startTask();
                }
	}
        
        /**
	 * Sets the callback stack
	 * @param callBackStack Callback stack object with methods to handle various request codes and data objects
	 */
	
	public void setCallbackStack(Stack callBackStack){
		this.callbackStack = callBackStack;		
	}
	/**
	 * 
	 * Checks whether the file exists and if it is younger than freshtime
	 * @param fileName
	 * The file whose date should be checked
	 * @param freshTime
	 * The number representing milliseconds, when a file is considered to be "stale". Note that this can be zero as well as positive numbers
	 * @return
	 * true if the file exists and is fresh, or false if the file doesn't exist, or the file exists but is older than the allowed freshTime
	 */
	public boolean isFresh(String fileName, long freshTime){
		// Checks external storage whenever it is readable, otherwise internal storage; the chosen
		// helper may delete a stale file as a side effect.
		return (externalReadable)?this.isFreshExternal(fileName, freshTime):isInternalFresh(fileName, freshTime);
	}
        
        /**
         * Writes to the app's private internal files, replacing any existing file of that name.
         * First it ensures a one-byte .nomedia file exists: isInternalFresh with freshTime 0 only
         * tests existence, so that file is created once and never expires.
         */
        protected boolean writeInternal(String fileName, byte[] writeBuffer){
          FileOutputStream outputStream = null;
          boolean returnValue = false;
          BufferedOutputStream bs = null;
          this.currentName = fileName;
          long realSpace = StorageInfo.getInternalAvailableBytes();
          DiagnosticLog.log(3, "Free internal space: " + StorageInfo.formatBytes(realSpace), "PersistenceProvider");
          if (!isInternalFresh(".nomedia", 0)) {
                  try {
                      outputStream = context.openFileOutput(".nomedia", context.MODE_PRIVATE);
                      byte[] temp = new byte[1];
                      temp[0] = (byte) 0;
                      outputStream.write(temp);
                  } 
                  catch (Throwable ex) {
                  }
                  finally{
                      try {
                          if(outputStream != null){
                              outputStream.flush();
                              outputStream.close();
                          }
                      } 
                      catch (Throwable ex) {
                      }
                  }
              }
          
          // Stops before opening the file when free internal space is below the buffer length; for
          // example, 4096 free bytes and a 5000-byte buffer returns false.
          if(realSpace >= writeBuffer.length){

              try{
                  outputStream = context.openFileOutput(fileName, context.MODE_PRIVATE);
                  bs = new BufferedOutputStream(outputStream, 1024);
                  bs.write(writeBuffer, 0, writeBuffer.length);
                  returnValue = true;

              }
              catch (Throwable e) {
                  e.printStackTrace();
                  returnValue = false;
              }
              finally{
                  try{
                      bs.flush();
                      bs.close();
                      outputStream.close();
                  }
                  catch(Throwable t){
                      t.printStackTrace();
                      returnValue = false;
                  }
              }
          }
          else{
              //Not enough free space on the device
              returnValue = false;
          }

        return returnValue;
        }
        
        /**
         * Does the same whole-file read as readInternal, but from dataDir and only while external
         * media is readable; it catches only IOException, so other errors reach the caller.
         */
        protected byte[] readExternal(String fullPathWithFileName){
		BufferedInputStream bis = null;
                this.currentName = fullPathWithFileName;
		FileInputStream fis = null;
		File f = null;
		byte[] returnBuffer = null;
                if(externalReadable){
                    f = new File(dataDir.getPath() 
                                  + File.separator + fullPathWithFileName);
                }
                else{
                    return null;
                }


		try{
			if (!f.exists()){
				//Prevent NPEs
				return null;
			}
			else{
				fis = new FileInputStream(f);
				
			}
			
			bis = new BufferedInputStream(fis, 1024);
			int fileSize = (int)f.length();
			
			if(fileSize > 0){
				returnBuffer = new byte[fileSize];
				int offset = 0;
				
				int numRead = 0;
				
				while (offset != fileSize && numRead != -1) {
					numRead = bis.read(returnBuffer, offset, fileSize - offset);
					offset += numRead; 
				}
				
				return returnBuffer;
				
			}
			
			return null;
			
		}
		catch (IOException ex) {
			ex.printStackTrace();
			return null;
		} 
		finally{
			try{
				if(fis != null)
					fis.close();
				if(bis != null)
					bis.close();
				
			}
			catch(IOException ex){
				ex.printStackTrace();
			}
		}
        }
	
	/**
	 * Hands the result to the top callback once: with cachedData when it holds bytes, otherwise
	 * without data. The stack left after the pop is passed as the result stack so the receiver can
	 * continue the chain. requestCode becomes the event status code and currentName its text.
	 */
	@Override
	protected void finish() {
		try{
			super.finish();
			if(callbackStack != null && !callbackStack.isEmpty() && cachedData != null && cachedData.length > 0){
				Callback2 c = (Callback2) callbackStack.pop();
				// Eight arguments select the constructor that stores data; the label is null and
				// there is no tag.
				c.onResult(new Event(new MethodFinishedActionEventArgs(callbackStack, this.responseStack, settings, requestCode, null, this.currentName, cachedData, null)));
			}
			else if(callbackStack != null && !callbackStack.isEmpty()){
				Callback2 c = (Callback2) callbackStack.pop();
				// With a String text and a Hashtable argument, this call binds to the
				// seven-argument constructor without data, not to the Intent one.
				c.onResult(new Event(new MethodFinishedActionEventArgs(callbackStack, this.responseStack, settings, requestCode, null, this.currentName, null)));
			}
		}
		catch(Throwable ex){
			// If super.finish or a callback throws, the error is logged and the next callback on
			// the stack, if any, receives an event with QueryParams(0) and an empty label.
			ex.printStackTrace();
			DiagnosticLog.log(1, ex.getClass().toString()+ ": " + ex.getMessage(), "CommunicationProvider.taskFinished()");
			if(callbackStack != null && !callbackStack.isEmpty()){
				Callback2 c = (Callback2) callbackStack.pop();
				c.onResult(new Event(new MethodFinishedActionEventArgs(callbackStack, this.responseStack, new QueryParams(0), requestCode, new String(), this.currentName, null)));
			}
			
		}
	}
        
        protected boolean deleteInternal(String fileName){
          // Deletes only from the internal private files and returns false when nothing was
          // deleted.
          return context.deleteFile(fileName);
        }
        
        /**
         * Applies the same freshness rule as isFreshExternal to the internal file found by
         * getFileStreamPath; a stale file is removed through context.deleteFile.
         */
        protected boolean isInternalFresh(String fileName, long freshTimeInMillis) {
          boolean returnValue = false;
          File f = this.context.getFileStreamPath(fileName);
          if(f.exists()){
                  long diff = System.currentTimeMillis() - f.lastModified();
                  if(freshTimeInMillis > 0 && diff > freshTimeInMillis){
                          context.deleteFile(fileName);
                          returnValue = false;
                  }
                  else{
                          returnValue = true;
                  }
          }
          else{
                  returnValue = false;
          }
          return returnValue;
        }
	/**
	 * Writes a given byte[] array to external storage if it is readable and has enough space,
	 * otherwise to internal storage if there is enough space
	 * @param fileName
	 * The filename - NOT the full path - to save the stream to
	 * @param writeBuffer
	 * The byte[] to write
	 * @return
	 * true if the data was written
	 */
	public boolean store(String fileName, byte[] writeBuffer){
          // Chooses one target, never both: external storage when it is readable and has room for
          // the buffer, else internal storage when that has room, else false. For example, with
          // external media unmounted and 1 MB free internally, a 5000-byte buffer goes to
          // writeInternal. A failed external write is not retried internally.
          long realInternalSpace = StorageInfo.getInternalAvailableBytes();
          long realExternalSpace = StorageInfo.getExternalAvailableBytes();
          boolean returnValue = false;

          if(externalReadable && realExternalSpace >= writeBuffer.length){
            returnValue = writeExternal(fileName,writeBuffer);
          }
          else if(realInternalSpace >= writeBuffer.length){
            returnValue = writeInternal(fileName,writeBuffer);
          } 
          return returnValue;
        }
               
	
        /**
         * Reads the cached copy of the file from internal storage
         * 
         * 
         * @return {@link MethodFinishedActionEventArgs} instance carrying the cached data
         */
        public MethodFinishedActionEventArgs startTask(){
            // Reads only the internal copy under the md5-derived name; settings become
            // QueryParams(200) only when that copy has bytes, and otherwise keep their previous
            // value.
            cachedData = this.readInternal(AppHelper.md5(fileName));
            if(cachedData != null && cachedData.length > 0){
              settings = new QueryParams(200);
            }
            // The same cachedData is what finish later passes to the callback.
            return new MethodFinishedActionEventArgs(this.callbackStack, this.responseStack, this.settings, this.requestCode, new String(), this.fileName, this.cachedData, null);
        }
        
	/**
	 * Read a file synchronously from disk and return its contents as byte[]
	 * @param fullPathWithFileName
	 * The respective storage location and name of the file to be read
	 * 
	 * @return
	 * The file contents as byte[]
	 */
	public byte[] readFile(String fullPathWithFileName){
		byte[] readBuffer = null;
		// External storage is tried first when readable; a null or empty result there falls back
		// to internal storage under the same relative name, so a file present in both places is
		// read from external storage.
		if(externalReadable){
                    readBuffer = readExternal(fullPathWithFileName);
                }
                if(null == readBuffer || (null != readBuffer && readBuffer.length == 0)){
                    readBuffer = readInternal(fullPathWithFileName);
                }

		return readBuffer;
	}
	
	
	/**
	 * 
	 * @param fullPathWithFileName
	 * The path and fileName of the file to be retrieved
	 * @return
	 * A file instance
         * or null
	 */
       
	public File getFile(String fullPathWithFileName){
		// Returns the external file if the media is readable and the file exists, else the
		// internal one if it exists, else null; it uses the name as given, not its md5-derived
		// form.
		File f = null;
                if(externalReadable){
                  f = new File(dataDir.getPath() 
                          + File.separator + fullPathWithFileName);
                }
                if(null != f && f.exists()){
                  return f;
                }
                else{
                  f = new File(context.getFilesDir().getAbsolutePath() + File.separator + fullPathWithFileName);
                }
                if(null == f || !f.exists()){
                  return null;
                }
		return f;
	}
	/**
	 * Saves the byte[] array given as default data in the constructor to internal storage
	 * @return
	 * The {@link MethodFinishedActionEventArgs} object for the written file
	 */
	public MethodFinishedActionEventArgs saveDefaultData(){
		// Writes defaultData internally under the md5-derived name, and success sets settings to
		// QueryParams(200). The returned event carries no data, and this method does not set
		// cachedData.
		boolean returnValue = writeInternal(AppHelper.md5(fileName), defaultData);
		if(returnValue){
			settings = new QueryParams(200);
		}
		return new MethodFinishedActionEventArgs(this.callbackStack, this.responseStack, this.settings, this.requestCode, new String(), this.fileName, null);
	}
	/**
	 * 
	 * @return
	 * whether a file was deleted or not
	 */
	public boolean deleteData(){
          // Removes only the internal cache entry for fileName; a copy written to external storage
          // by store stays.
          return deleteInternal(AppHelper.md5(fileName));
        }
}
