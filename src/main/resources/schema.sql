-- Tables and reference rows; applied at every start, so each statement may run again.

-- persons, as the person index service would answer for them (that service is not rebuilt)
CREATE TABLE IF NOT EXISTS person (
  person_id BIGINT PRIMARY KEY,
  vpid VARCHAR(50) UNIQUE,
  member_id VARCHAR(50),
  edipi VARCHAR(20),
  first_name VARCHAR(50),
  last_name VARCHAR(50),
  ssn VARCHAR(11),
  birth_date VARCHAR(10),
  gender VARCHAR(1)
);

-- HL7 message log

-- contractors and regions

-- contractor message log

-- eMIS message log

