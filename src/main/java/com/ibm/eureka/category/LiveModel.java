package com.ibm.eureka.category;

import com.ibm.eureka.util.PatternFileFilter;
import com.ibm.watson.common.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeMap;

/**
 * Categorizer model read as it stands from the plain files of the language's folder under the
 * resource directory (its centroid hatchery), with no versioned zip.
 */
public class LiveModel extends Model
{
	private Path mCentroidHatcheryPath			= null;

	protected LiveModel(String aLanguageCode) throws EurekaInitializationException
	{
		super(aLanguageCode);
		loadProperties();
		loadCentroidHatcheryPath();
		loadCentroids();
		loadNamesAndTaxonomy();
	}

	/**
	 * Reads a file of the centroid hatchery as ISO-8859-1.
	 */
	public InputStreamReader getModelStream(String aFile) throws IOException, EurekaInitializationException
		{
		return new InputStreamReader(new FileInputStream(mCentroidHatcheryPath.getPath(aFile)), "ISO8859_1");
		}

	/**
	 * A live model carries no version, so there is nothing to check.
	 */
	public boolean authenticate() throws EurekaInitializationException {
		return true;
	}

	/**
	 * Builds one categorizer per NNNN.centroid file of the hatchery, indexed by super category.
	 */
	protected void loadCentroids() throws EurekaInitializationException
	{
		File[] files = new File(mCentroidHatcheryPath.toString()).listFiles(new PatternFileFilter("/^\\d\\d\\d\\d\\.centroid$/"));
		if (files == null)
			throw new EurekaInitializationException("<loadCentroids> No centroid hatchery " + mCentroidHatcheryPath);
		TreeMap centroids = new TreeMap();
		for (int i = 0; i != files.length; i++) {
			int index = Integer.parseInt(files[i].getName().substring(0, 4));
			try {
				centroids.put(new Integer(index), new Categorizer(index, new FileInputStream(files[i])));
			} catch (FileNotFoundException e) {
				throw new EurekaInitializationException(e.getMessage());
			}
		}
		placeCategorizers(centroids, files.length);
	}

	/**
	 * A live model has no supercategory cross-reference, so getSupercatXref answers 0.
	 */
	void loadSupercatXref() throws EurekaInitializationException
	{
		mSuperCatXrefBox = null;
	}

	/**
	 * The hatchery is the language's folder under the resource directory, as loadProperties set it.
	 */
	private void loadCentroidHatcheryPath()
	{
		mCentroidHatcheryPath = new Path(mCustomerDirectory);
	}

	/**
	 * LiveModel &lt;language&gt;: loads the live model of the language and prints what it loaded.
	 */
	public static void main(String[] args)
	{
		try {
			EurekaManager.getInstance();
			LiveModel model = new LiveModel(args[0]);
			int superCategories = 0, categories = 0;
			Categorizer[] categorizers = model.getCategorizers();
			for (int i = 0; i != categorizers.length; i++) {
				if (categorizers[i] == null)
					continue;
				superCategories++;
				categories += categorizers[i].getNumCentroids();
			}
			System.out.println(model.getModelVersion() + " for " + model.getLanguageCode()
				+ " from " + model.mCentroidHatcheryPath + ": " + superCategories + " centroid files, "
				+ categories + " centroids, " + model.getVocab().size() + " vocabulary words, "
				+ model.mSupercatIdHashtable.size() + " supercategory names, "
				+ model.mCatIdHashtable.size() + " category titles, "
				+ model.getCustomerCatalog(true).size() + " proper names");
		} catch (EurekaInitializationException e) {
			Throwable root = e.getRootException();
			System.err.println("LiveModel: " + e.getMessage() + (root == null ? "" : " | " + root.getMessage()));
			System.exit(1);
		}
	}
}
