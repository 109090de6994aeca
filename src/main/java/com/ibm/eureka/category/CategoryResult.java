package com.ibm.eureka.category;

/**
 * A category id with its score.
 */
public class CategoryResult {

  /** 
   * The id of the category.
   */
  public Long categoryId;

  /** 
   * The category name, set on demand.
   */
  public String categoryName;

  /** 
   * The score of the category.
   */
  public Double Score;

  /**
   * The type of categorizer that produced this result.
   */
  private int categorizerType = 0;

  /**
   * Only used by categorizers which have supercategories.
 */
public long supercatId;

/**
 * Only used by categorizers which have supercategories.
 */
public double supercatScore;

/**
 * Only used by categorizers which have supercategories.
 */
public String supercatName;

/**
 * default ctor
 */
public CategoryResult() {
    // A new result has category id -1 and score 0 until values are set.
    this.categoryId = new Long(-1);
    this.Score = new Double(0);
  }
  
  /**
   * ctor
   */
  public CategoryResult(long id, double score) {
    this.categoryId = new Long(id);
    this.Score = new Double(score);
  }

  /**
   * ctor
   */
  public CategoryResult(long id, Double score) {
    // The boxed overloads store the reference as given, so categoryId or Score can be null.
    this.categoryId = new Long(id);
    this.Score = score;
  }

  /**
   * ctor
   */
  public CategoryResult(Long id, double score) {
    this.categoryId = id;
    this.Score = new Double(score);
  }

  /**
   * ctor
   */
  public CategoryResult(Long id, Double score) {
    this.categoryId = id;
    this.Score = score;
  }

  /**
   * setValues
   */
  public void setValues(long id, double score) {
    this.categoryId = new Long(id);
    this.Score = new Double(score);
    }

  /**
   * setValues
   */
  public void setValues(long id, Double score) {
    this.categoryId = new Long(id);
    this.Score = score;
  }

  /**
   * setValues
   */
  public void setValues(Long id, double score) {
    this.categoryId = id;
    this.Score = new Double(score);
  }

  /**
   * setValues
   */
  public void setValues(Long id, Double score) {
    this.categoryId = id;
    this.Score = score;
  }

  /**
   * setSupercatValues
   */
  public void setSupercatValues(long id, double score) {
    // Only the id and score are set here. supercatName keeps its previous value, null by default.
    this.supercatId = id;
    this.supercatScore = score;
  }

  /**
   * getCategoryId
   */
  public Long getCategoryId() {
    return this.categoryId;
  }

  /**
   * getCategoryName
   */
  public String getCategoryName() {
    return this.categoryName;
  }

  /**
   * getCategorizerType
   */
public int getCategorizerType() {
    // Returns 0 unless setCategorizerType was called. Eureka's merge uses 3 for a result that
    // combines both categorizers.
    return categorizerType;
  }

  /**
   * setCategoryId
   */
  public void setCategoryId(Long newCategoryId) {
    this.categoryId = newCategoryId;
  }

  /**
   * setCategoryName
   */
  public void setCategoryName(String newCategoryName) {
    this.categoryName = newCategoryName;
  }

  /**
   * setCategorizerType
   */
  public void setCategorizerType(int newCategorizerType) {
    categorizerType = newCategorizerType;
  }

}
