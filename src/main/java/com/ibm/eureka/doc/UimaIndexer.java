/*
 * Fills the id-count set from the token annotations of the TCAS held in the parameters. Each
 * token's stem is mapped to a vocabulary id and added with count 1, and repeats merge in the
 * TreeSet.
 */
package com.ibm.eureka.doc;

import com.ibm.eureka.category.EurekaParameters;
import com.ibm.eureka.uima.Constants;
import com.ibm.eureka.uima.TCASReader;
import com.ibm.uima.cas.CASException;
import com.ibm.uima.cas.text.TCAS;

public class UimaIndexer extends Indexer {
    private TCAS mTcas = null;
    public static final int True = 1;
    
    public UimaIndexer(EurekaParameters aParm) throws CASException{
      super(aParm);
      mTcas = aParm.getTcas();
      TCASReader reader = new TCASReader(mTcas, Constants.TokenAnnotation );
      while ( reader.next() ) {
          int offSet = -1;
          String stem = reader.getString(Constants.Stem);
          Integer index = (Integer) mVocab.get(stem);
          // An unknown stem is retried from its first apostrophe on; if that also misses, the
          // token is skipped.
          if ( index == null ) {
              offSet = stem.indexOf('\'');
              if ( -1 == offSet) continue;
              index = (Integer) mVocab.get(stem.substring(offSet));
              if ( index == null ) continue;
          }
          mTokens.add(new IndexCount(index.intValue(),1));
      }
    }

}
